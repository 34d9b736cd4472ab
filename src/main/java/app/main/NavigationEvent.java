/*
 * Marks the main-screen navigation events, such as NavigateToHome, as navigation routes.
 */
package app.main;

import mvi.NavigationRoute;

public interface NavigationEvent extends NavigationRoute {
}
