package app.main;

/**
 * Keeps a single OnboardingSubscriptionSource, assigned once and never replaced.
 */
public final class ComponentRefZ {
    public final OnboardingSubscriptionSource component;

    public ComponentRefZ(OnboardingSubscriptionSource onboardingSubscriptionSource) {
        this.component = onboardingSubscriptionSource;
    }
}
