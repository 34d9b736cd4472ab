/*
 * Navigation entry with fixed ids; its title id matches the one BrandVariantItem receives in
 * primaryItems.
 */
package app.navigation.items;

public final class BrandItem extends NavigationItem {
    public BrandItem() {
        super(2131886615, 2131231232);
    }
}
