/*
 * Empty marker interface; it declares no methods for implementers to supply.
 */
package app.navigation;

public interface EventMarker {
}
