package app.main;

/**
 * Keeps one OnboardingSubscriptionSource, assigned at construction and never changed.
 */
public final class ComponentRefS {
    public final OnboardingSubscriptionSource component;

    public ComponentRefS(OnboardingSubscriptionSource onboardingSubscriptionSource) {
        this.component = onboardingSubscriptionSource;
    }
}
