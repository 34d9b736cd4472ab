/*
 * NavigationScreen route value that carries one collection id; equals and hashCode use only that
 * id.
 */
package app.navigation;

import text.StringBuilders;

public final class NavigateToAvatarsScreen implements NavigationScreen {
    public final long collectionId;

    public NavigateToAvatarsScreen(long collectionId) {
        this.collectionId = collectionId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A NavigateToDorlaRenScreen with the same collectionId fails this check, so the two route
        // types never compare equal.
        if (!(other instanceof NavigateToAvatarsScreen)) {
            return false;
        }
        NavigateToAvatarsScreen navigateToAvatarsScreen = (NavigateToAvatarsScreen) other;
        return this.collectionId == navigateToAvatarsScreen.collectionId;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the high 32 bits into the low ones, so ids 0 and 4294967297 both
        // hash to 0.
        return Long.hashCode(this.collectionId);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("NavigateToAvatarsScreen(collectionId=");
        return StringBuilders.appendLongAndBuild(this.collectionId, ")", builder);
    }
}
