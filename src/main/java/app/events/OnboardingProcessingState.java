/*
 * Marker for onboarding processing routes: a NavigationRoute that adds no members.
 */
package app.events;

import mvi.NavigationRoute;

public interface OnboardingProcessingState extends NavigationRoute {
}
