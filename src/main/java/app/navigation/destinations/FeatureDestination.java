/*
 * Joins Destination and DeepLinkProvider into one type, adding no members.
 */
package app.navigation.destinations;

import app.navigation2.DeepLinkProvider;
import app.navigation2.NavRoute;

public interface FeatureDestination extends Destination, NavRoute, DeepLinkProvider {
}
