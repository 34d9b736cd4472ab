package app.navigation2

/**
 * A [NavTransitionType] value; Java destinations return [SCREEN] or [BOTTOM_SHEET] from
 * getTransitionType.
 */
interface NavPresentation : NavTransitionType {
    companion object {
        /** Full screen with the nav host's default animations. */
        @JvmField
        val SCREEN: NavPresentation = ScreenPresentation

        /** Shown in the host's modal bottom-sheet layout. */
        @JvmField
        val BOTTOM_SHEET: NavPresentation = BottomSheetPresentation
    }
}
