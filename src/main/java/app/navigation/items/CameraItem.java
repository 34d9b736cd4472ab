/*
 * Navigation entry that fixes its own title and icon resource ids.
 */
package app.navigation.items;

public final class CameraItem extends NavigationItem {
    public CameraItem() {
        super(2131886434, 2131231201);
    }
}
