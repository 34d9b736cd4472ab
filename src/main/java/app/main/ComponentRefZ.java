package app.main;

/**
 * Keeps one AppComponentImpl reference in a final field set at construction.
 */
public final class ComponentRefZ {
    public final AppComponentImpl component;

    public ComponentRefZ(AppComponentImpl onboardingSubscriptionSource) {
        this.component = onboardingSubscriptionSource;
    }
}
