/*
 * Navigation entry that fixes its own title and icon resource ids.
 */
package app.navigation.items;

public final class HistoryItem extends NavigationItem {
    public HistoryItem() {
        super(2131887159, 2131231319);
    }
}
