/*
 * NavigationScreen route value that holds one collection id and is compared and hashed by that id
 * alone, in the same way as NavigateToAvatarsScreen.
 */
package app.navigation;

import text.StringBuilders;

public final class NavigateToDorlaRenScreen implements NavigationScreen {
    public final long collectionId;

    public NavigateToDorlaRenScreen(long collectionId) {
        this.collectionId = collectionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Because the type is checked first, a NavigateToAvatarsScreen with an equal collectionId
        // never matches.
        if (!(obj instanceof NavigateToDorlaRenScreen)) {
            return false;
        }
        return this.collectionId == ((NavigateToDorlaRenScreen) obj).collectionId;
    }

    @Override
    public final int hashCode() {
        // Equal ids always give equal hashes, which equals relies on.
        return Long.hashCode(this.collectionId);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("NavigateToDorlaRenScreen(collectionId=");
        return StringBuilders.appendLongAndBuild(this.collectionId, ")", builder);
    }
}
