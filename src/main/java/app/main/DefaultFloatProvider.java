/*
 * Supplies the bar height by reading BottomNavigation.barHeight on each call, with no caching.
 */
package app.main;

import app.bottomnavigation.BarHeightProvider;
import q7.BottomNavigation;

public final class DefaultFloatProvider implements BarHeightProvider {
    @Override
    public final float getBarHeight() {
        return BottomNavigation.barHeight;
    }
}
