/*
 * Navigation entry that fixes its own title and icon resource ids.
 */
package app.navigation.items;

public final class HomeItem extends NavigationItem {
    public HomeItem() {
        super(2131886903, 2131231194);
    }
}
