package app.styles

/** Where the user picked an avatar style ([styles.StyleSource]), under the name the terms screen imports it by. */
typealias StyleSource = styles.StyleSource
