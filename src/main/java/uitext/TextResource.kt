package uitext

import android.content.Context

/** A string resource with its format arguments, resolved to text where a Context is at hand. */
class TextResource(val resId: Int, vararg val args: Any) {

    fun resolve(context: Context): String =
        if (args.isEmpty()) context.getString(resId) else context.getString(resId, *args)

    /** The text in a composition (explicit [composer]), with the composition's Context. */
    fun resolve(composer: androidx.compose.runtime.Composer): String =
        resolve(app.compose.bridge.Composer.consume(composer, androidx.compose.ui.platform.LocalContext))

    override fun equals(other: Any?): Boolean =
        other is TextResource && other.resId == resId && other.args.contentEquals(args)

    override fun hashCode(): Int = 31 * resId + args.contentHashCode()

    override fun toString(): String = "TextResource($resId, ${args.toList()})"
}
