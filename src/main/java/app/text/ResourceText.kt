package app.text

import android.content.Context

/** A text given by its string resource id ([resId]), resolved when shown. */
data class ResourceText(val resId: Int) {
    fun resolve(context: Context): String = context.getString(resId)
}
