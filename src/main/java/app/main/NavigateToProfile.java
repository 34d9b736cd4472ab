/*
 * Represents a profile navigation event as a value type. Two instances are equal exactly when
 * their popBackstack flags match, and hashCode depends only on that flag.
 */
package app.main;

import D6.StringBuilderUtils;

public final class NavigateToProfile implements NavigationEvent {
    public final boolean popBackstack;

    public NavigateToProfile(boolean z) {
        this.popBackstack = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof check also rejects null and other event types, such as a NavigateToHome
        // with the same flag.
        if (!(obj instanceof NavigateToProfile)) {
            return false;
        }
        return this.popBackstack == ((NavigateToProfile) obj).popBackstack;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.popBackstack);
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.build(new StringBuilder("NavigateToProfile(popBackstack="), this.popBackstack, ")");
    }
}
