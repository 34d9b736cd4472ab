/*
 * Represents a search navigation event as a value type. Equality and hashCode depend only on the
 * popBackstack flag.
 */
package app.main;

import D6.StringBuilderUtils;

public final class NavigateToSearch implements NavigationEvent {
    public final boolean popBackstack;

    public NavigateToSearch(boolean z) {
        this.popBackstack = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof check also rejects null and other event types, such as a
        // NavigateToProfile with an equal flag.
        if (!(obj instanceof NavigateToSearch)) {
            return false;
        }
        return this.popBackstack == ((NavigateToSearch) obj).popBackstack;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.popBackstack);
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.build(new StringBuilder("NavigateToSearch(popBackstack="), this.popBackstack, ")");
    }
}
