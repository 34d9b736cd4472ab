/*
 * Empty interface placing retry events under NavigationRoute, with no members.
 */
package retry.events;

import mvi.NavigationRoute;

public interface RetryEvent extends NavigationRoute {
}
