/*
 * Navigation entry that fixes its own title and icon resource ids.
 */
package app.navigation.items;

public final class GalleryItem extends NavigationItem {
    public GalleryItem() {
        super(2131886480, 2131231217);
    }
}
