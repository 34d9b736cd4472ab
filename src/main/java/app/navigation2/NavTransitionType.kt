package app.navigation2

import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * How a destination is presented: the app's name for compose-destinations' [DestinationStyle].
 * Each value also implements the library kind that decides how the nav host adds it
 * ([DestinationStyle.Animated] for screens, [DestinationStyle.Dialog] for dialogs; a value of
 * neither kind is added as a bottom sheet by the animated engine's hook, like the library's own
 * DestinationStyleBottomSheet).
 *
 * Java destinations return a [NavPresentation] constant from getTransitionType; Kotlin ones read
 * the constants below, typed [NavPresentation], which is a subtype of this interface.
 */
interface NavTransitionType : DestinationStyle {
    companion object {
        val standard: NavPresentation get() = NavPresentation.SCREEN

        val default: NavPresentation
            @JvmName("getDefaultLowercase") get() = NavPresentation.SCREEN

        val Default: NavPresentation get() = NavPresentation.SCREEN

        val bottomSheet: NavPresentation
            @JvmName("getBottomSheetLowercase") get() = NavPresentation.BOTTOM_SHEET

        val BottomSheet: NavPresentation get() = NavPresentation.BOTTOM_SHEET

        /** Slides in from the end edge and back out to it on pop. */
        val Horizontal: NavPresentation get() = HorizontalPresentation
    }
}
