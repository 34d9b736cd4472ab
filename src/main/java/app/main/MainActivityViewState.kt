/*
 * Holds the bottom navigation state that the main screen's view model renders.
 */
package app.main

import q7.BottomNavigationState
import mvi.OnboardingStateBase

data class MainActivityViewState(
    @JvmField val bottomNavigationState: BottomNavigationState
) : OnboardingStateBase
