package revive.app.feature.postcards.presentation.tutorial

import android.util.Size

/** A picked card style as the tutorial gets it: id, name, neural task tag, template id and size. */
data class PostcardStyleNavigation(
    val id: String?,
    val name: String?,
    val tag: String?,
    val movieId: String?,
    val dimensions: Size?,
) : java.io.Serializable
