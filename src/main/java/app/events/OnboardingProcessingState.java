package app.events;

import app.state.NavigationRoute;

/**
 * Marker type with no members of its own beyond NavigationRoute.
 */
public interface OnboardingProcessingState extends NavigationRoute {
}
