package contentcopy

import kotlinx.serialization.Serializable

/**
 * Title and subtitle of the new-content push. Remote config key "android_new_content_push_copy"
 * holds it as JSON (`{"title": "...", "subtitle": "..."}`).
 */
@Serializable
data class NewContentCopy(
    val title: String,
    val subtitle: String
)
