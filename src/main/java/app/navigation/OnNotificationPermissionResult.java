/*
 * Immutable event that carries two flags about a notification permission result; equality and
 * hashing use both flags together.
 */
package app.navigation;

import text.StringBuilders;

public final class OnNotificationPermissionResult implements NotificationPermissionEvent {
    public final boolean isGranted;
    public final boolean isInitial;

    public OnNotificationPermissionResult(boolean isGranted, boolean isInitial) {
        this.isGranted = isGranted;
        this.isInitial = isInitial;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnNotificationPermissionResult)) {
            return false;
        }
        OnNotificationPermissionResult onNotificationPermissionResult = (OnNotificationPermissionResult) other;
        // Both flags must match, so granted-and-initial differs from granted-and-not-initial.
        return this.isGranted == onNotificationPermissionResult.isGranted && this.isInitial == onNotificationPermissionResult.isInitial;
    }

    @Override
    public final int hashCode() {
        // Combines the hashes as first*31+second: isGranted true with isInitial false gives
        // 1231*31+1237 = 39398, and the swapped pair gives 1237*31+1231 = 39578, so flag order
        // matters.
        return (Boolean.hashCode(this.isGranted) * 31) + Boolean.hashCode(this.isInitial);
    }

    @Override
    public final String toString() {
        return StringBuilders.appendBooleanAndBuild(
                new StringBuilder("OnNotificationPermissionResult(isGranted=").append(this.isGranted).append(", isInitial="),
                this.isInitial, ")");
    }
}
