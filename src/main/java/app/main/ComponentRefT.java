package app.main;

/**
 * Holds one OnboardingSubscriptionSource that cannot be reassigned after construction.
 */
public final class ComponentRefT {
    public final OnboardingSubscriptionSource component;

    public ComponentRefT(OnboardingSubscriptionSource onboardingSubscriptionSource) {
        this.component = onboardingSubscriptionSource;
    }
}
