/*
 * Route subtype with no members of its own; both NavigateTo classes implement it.
 */
package app.navigation;

import mvi.NavigationRoute;

public interface NavigationScreen extends NavigationRoute {
}
