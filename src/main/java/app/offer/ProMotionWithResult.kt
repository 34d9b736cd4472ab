/*
 * Destination with route pro_motion_with_result for a motion and optional category, serialized by
 * a custom serializer under an explicit serial name.
 */
package app.offer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = ProMotionWithResultSerializer::class)
@SerialName("revive.app.feature.subscription.presentation.SubscriptionSource.ProMotionWithResult")
data class ProMotionWithResult(
    val id: Long,
    val title: String,
    val categoryId: Long?,
    val categoryTitle: String?,
) : Destination("pro_motion_with_result") {
    /**
     * Builds the destination from a category and id alone, with an empty title and a null category
     * title.
     */
    constructor(categoryId: Long?, id: Long) : this(id, "", categoryId, null)

    companion object
}
