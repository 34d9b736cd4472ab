package gallery

/** The AI-video gallery's state under the name its button content imports (one state: galleryui.DisplayContentState). */
typealias DisplayContentState = galleryui.DisplayContentState
