/*
 * Immutable screen state that holds only the notification permission flag.
 * withNotificationPermission returns a new LoadingState instead of changing this one. equals and
 * hashCode read just that boolean, so two instances with the same flag are interchangeable.
 */
package app.navigation;

import text.StringBuilders;

public final class LoadingState implements ScreenState {
    public final boolean notificationPermissionGranted;

    public LoadingState(boolean z) {
        this.notificationPermissionGranted = z;
    }

    @Override
    public final boolean getNotificationPermissionGranted() {
        return this.notificationPermissionGranted;
    }

    @Override
    public final ScreenState withNotificationPermission(boolean z) {
        return new LoadingState(z);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof LoadingState) && this.notificationPermissionGranted == ((LoadingState) other).notificationPermissionGranted;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false, so only two hash values can
        // occur.
        return Boolean.hashCode(this.notificationPermissionGranted);
    }

    @Override
    public final String toString() {
        return StringBuilders.appendBooleanAndBuild(new StringBuilder("Loading(notificationPermissionGranted="),
                this.notificationPermissionGranted, ")");
    }
}
