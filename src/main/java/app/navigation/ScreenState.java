/*
 * State contract: read the permission flag, or get a state that carries a new flag value.
 */
package app.navigation;

import mvi.OnboardingStateBase;

public interface ScreenState extends OnboardingStateBase {

    boolean getNotificationPermissionGranted();

    ScreenState withNotificationPermission(boolean z);
}
