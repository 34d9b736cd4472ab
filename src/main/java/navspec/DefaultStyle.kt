package navspec

/** The default full-screen presentation, [app.navigation2.NavPresentation.SCREEN]. */
typealias DefaultStyle = app.navigation2.ScreenPresentation
