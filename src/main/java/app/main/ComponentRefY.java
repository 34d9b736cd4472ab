package app.main;

import app.subscription.AddIntroSubscriptionSource;

/**
 * Provides an AddIntroSubscriptionSource subtype that keeps the AppComponentImpl it was built with
 * in a final field.
 */
public final class ComponentRefY extends AddIntroSubscriptionSource {
    public final AppComponentImpl component;

    public ComponentRefY(AppComponentImpl onboardingSubscriptionSource) {
        this.component = onboardingSubscriptionSource;
    }
}
