/*
 * Navigation destination with route pro_motion, serialized by a custom serializer, holding a
 * motion id, title and nullable category.
 */
package app.offer

import kotlinx.serialization.Serializable

@Serializable(with = ProMotionSerializer::class)
data class ProMotion(
    val id: Long,
    val title: String,
    val categoryId: Long?,
    val categoryTitle: String?,
): Destination("pro_motion") {
    companion object
}
