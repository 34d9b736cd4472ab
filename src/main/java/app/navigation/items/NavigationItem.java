/*
 * Base for navigation entries, each a pair of a title resource id and an icon resource id. Four
 * static lists, built when the class loads, fix which entries appear and in what order.
 */
package app.navigation.items;

import java.util.List;

import kotlin.collections.CollectionsKt;
import revive.app.R;

public abstract class NavigationItem {
    /**
     * Each list builds its own instances, and no shown class overrides equals, so entries in
     * different lists compare by identity only.
     */
    public static final List primaryItems = CollectionsKt.listOf((Object[]) new NavigationItem[]{new HomeItem(), new BrandVariantItem(2131886615, 2131231189), new GalleryItem(), new SettingsItem(), new CameraItem(), new HistoryItem(), new BrandItem()});
    public static final List secondaryItems = CollectionsKt.listOf((Object[]) new NavigationItem[]{new HomeItem(), new GalleryItem(), new SettingsItem(), new CameraItem(), new HistoryItem(), new BrandItem()});
    public static final List tabItems = CollectionsKt.listOf((Object[]) new NavigationItem[]{new HomeItem(), new GalleryItem(), new SettingsItem(), new CameraItem(), new HistoryItem(), new BrandItem()});
    /**
     * Only this list has AltItem, and it leaves out SettingsItem. primaryItems alone has
     * BrandVariantItem, while secondaryItems and tabItems hold the same six types in the same
     * order.
     */
    public static final List tertiaryItems = CollectionsKt.listOf((Object[]) new NavigationItem[]{new AltItem(R.string.carousel_animate, 2131231237), new HomeItem(), new GalleryItem(), new CameraItem(), new HistoryItem(), new BrandItem()});
    public final int titleRes;
    public final int iconRes;

    public NavigationItem(int i, int i4) {
        this.titleRes = i;
        this.iconRes = i4;
    }
}
