package app.main;

/**
 * Keeps one AppComponentImpl reference in a final field set at construction.
 */
public final class ComponentRefW {
    public final AppComponentImpl component;

    public ComponentRefW(AppComponentImpl onboardingSubscriptionSource) {
        this.component = onboardingSubscriptionSource;
    }
}
