package app.main;

/**
 * Holds one OnboardingSubscriptionSource, set at construction and never reassigned afterwards.
 */
public final class ComponentRefA {
    public final OnboardingSubscriptionSource component;

    public ComponentRefA(OnboardingSubscriptionSource onboardingSubscriptionSource) {
        this.component = onboardingSubscriptionSource;
    }
}
