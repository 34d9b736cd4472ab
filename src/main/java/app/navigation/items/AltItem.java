/*
 * Navigation entry whose title and icon resource ids are both supplied by the caller.
 */
package app.navigation.items;

public final class AltItem extends NavigationItem {
    public AltItem(int i, int i4) {
        super(i, i4);
    }
}
