package app.main;

/**
 * Holds one OnboardingSubscriptionSource reference, final from construction onward.
 */
public final class ComponentRefW {
    public final OnboardingSubscriptionSource component;

    public ComponentRefW(OnboardingSubscriptionSource onboardingSubscriptionSource) {
        this.component = onboardingSubscriptionSource;
    }
}
