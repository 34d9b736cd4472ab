/*
 * When invoked, turns a bottom-menu click into the matching navigation event and carries the
 * popBackstack flag through unchanged. The stored state must be a BottomMenuItemClicked, or the
 * cast fails.
 */
package app.main;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

import s7.AnalyticsScreen;
import s7.HomeTheme;
import s7.FavouritesTheme;
import s7.ScreenTheme;
import s7.SearchTheme;

public final class NavEventMapper implements Function0 {
    public final NavigationState state;
    public final boolean popBackstack;

    public NavEventMapper(NavigationState navigationState, boolean z) {
        this.state = navigationState;
        this.popBackstack = z;
    }

    @Override
    public final Object invoke() {
        NavigationEvent navigateToProfile;
        // This cast throws ClassCastException when state is any other NavigationState.
        ScreenTheme screenTheme = ((BottomMenuItemClicked) this.state).selectedMenuItemLabel;
        boolean z = screenTheme instanceof HomeTheme;
        boolean z2 = this.popBackstack;
        // For example, a SearchTheme label with popBackstack true gives NavigateToSearch(true),
        // and an AnalyticsScreen label gives NavigateToProfile.
        if (z) {
            navigateToProfile = new NavigateToHome(z2);
        } else if (screenTheme instanceof SearchTheme) {
            navigateToProfile = new NavigateToSearch(z2);
        } else if (screenTheme instanceof FavouritesTheme) {
            navigateToProfile = new NavigateToFavourites(z2);
        } else if (screenTheme instanceof AnalyticsScreen) {
            navigateToProfile = new NavigateToProfile(z2);
        } else {
            // Any other ScreenTheme, including null, fails every instanceof check and ends here.
            throw new NoWhenBranchMatchedException();
        }
        return navigateToProfile;
    }
}
