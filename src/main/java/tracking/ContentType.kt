package tracking

/** The kind of content an analytics event is about ([value] is sent). */
enum class ContentType(val value: String) {
    Motion("motion"),
    Postcard("postcard"),
    AiVideo("ai_video"),
    Avatar("avatar"),
}
