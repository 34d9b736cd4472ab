package app.navigation.transitions

import app.navigation2.NavPresentation
import navstyles.MivoViaScreenStyle

/** The AI-video gallery's presentation: the AI-video screens' own ([MivoViaScreenStyle]). */
object MivoViaPresentation {
    val style: NavPresentation get() = MivoViaScreenStyle
}
