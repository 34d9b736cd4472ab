/*
 * UiEvent subtype with no added methods, implemented by OnNotificationPermissionResult.
 */
package app.navigation;

import mvi.UiEvent;

public interface NotificationPermissionEvent extends UiEvent {
}
