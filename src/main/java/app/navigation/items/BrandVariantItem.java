/*
 * Navigation entry whose title and icon resource ids come from the caller.
 */
package app.navigation.items;

public final class BrandVariantItem extends NavigationItem {
    public BrandVariantItem(int i, int i4) {
        super(i, i4);
    }
}
