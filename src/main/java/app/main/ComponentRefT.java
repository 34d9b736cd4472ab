package app.main;

/**
 * Keeps one AppComponentImpl reference in a final field set at construction.
 */
public final class ComponentRefT {
    public final AppComponentImpl component;

    public ComponentRefT(AppComponentImpl onboardingSubscriptionSource) {
        this.component = onboardingSubscriptionSource;
    }
}
