package app.main;

/**
 * Stores a single OnboardingSubscriptionSource reference, fixed from the constructor on.
 */
public final class ComponentRefU {
    public final OnboardingSubscriptionSource component;

    public ComponentRefU(OnboardingSubscriptionSource onboardingSubscriptionSource) {
        this.component = onboardingSubscriptionSource;
    }
}
