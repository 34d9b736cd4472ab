package app.core.text

/** The app's string-resource text ([app.text.ResourceText]) under the name the quiz imports it by. */
typealias ResourceText = app.text.ResourceText
