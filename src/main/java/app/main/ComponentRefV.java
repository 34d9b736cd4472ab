package app.main;

/**
 * Wraps one OnboardingSubscriptionSource, set once in the constructor.
 */
public final class ComponentRefV {
    public final OnboardingSubscriptionSource component;

    public ComponentRefV(OnboardingSubscriptionSource onboardingSubscriptionSource) {
        this.component = onboardingSubscriptionSource;
    }
}
