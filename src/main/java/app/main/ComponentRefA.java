package app.main;

/**
 * Keeps one AppComponentImpl reference in a final field set at construction.
 */
public final class ComponentRefA {
    public final AppComponentImpl component;

    public ComponentRefA(AppComponentImpl onboardingSubscriptionSource) {
        this.component = onboardingSubscriptionSource;
    }
}
