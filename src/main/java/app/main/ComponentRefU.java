package app.main;

/**
 * Keeps one AppComponentImpl reference in a final field set at construction.
 */
public final class ComponentRefU {
    public final AppComponentImpl component;

    public ComponentRefU(AppComponentImpl onboardingSubscriptionSource) {
        this.component = onboardingSubscriptionSource;
    }
}
