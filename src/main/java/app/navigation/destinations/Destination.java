/*
 * Member-less NavRoute subtype implemented, directly or not, by every destination class.
 */
package app.navigation.destinations;

import app.navigation2.NavRoute;

public interface Destination extends NavRoute {
}
