package contentsource

/**
 * Where an AI-video flow was opened from: travels as the `contentSource` navigation argument of
 * the AI-video screens (written by enum name) and is reported to analytics as [analyticsName].
 * The other packages that name it (content, app.content, analytics, tracking, mivovia, origin)
 * point here.
 */
enum class ContentSource(val analyticsName: String) {
    /** A style or collection tapped on the home screen. */
    HOME("home"),

    /** A deep link (push or web link). */
    DEEPLINK("deeplink");

    /** [analyticsName] under the name the postcard flow reads. */
    val value: String get() = analyticsName
}
