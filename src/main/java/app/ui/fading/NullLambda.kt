/*
 * One-argument function that ignores its input and always returns null.
 */
package app.ui.fading

import kotlin.jvm.internal.Lambda

object NullLambda : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return null
    }

}
