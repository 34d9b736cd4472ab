package app.main;

/**
 * Holds one OnboardingSubscriptionSource reference, fixed once the object is built.
 */
public final class ComponentRefB {
    public final OnboardingSubscriptionSource component;

    public ComponentRefB(OnboardingSubscriptionSource onboardingSubscriptionSource) {
        this.component = onboardingSubscriptionSource;
    }
}
