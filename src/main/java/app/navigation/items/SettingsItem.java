/*
 * Navigation entry that fixes its own title and icon resource ids.
 */
package app.navigation.items;

public final class SettingsItem extends NavigationItem {
    public SettingsItem() {
        super(2131887021, 2131231308);
    }
}
