package app.dorlaren

/** Where the greeting-cards screen was opened from: the home screen or a card deep link. */
enum class LaunchSource { HOME, DEEPLINK }

/** [LaunchSource] under the name the destination and the deep-link collector use. */
typealias NavSource = LaunchSource
