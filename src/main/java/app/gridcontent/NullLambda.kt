/*
 * Supplies four shared one-argument Lambda instances that ignore their argument and return null.
 */
package app.gridcontent

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

// Every kind returns null.
class NullLambda(
    arity: Int,
    val kind: Int
) : Lambda<Any?>(arity),
    Function1<Any?, Any?> {
    /**
     * The kind only picks among branches that all return null, so the result never depends on it
     * or on args.
     */
    override fun invoke(args: Any?): Any? {
        when (kind) {
            0 -> {
                return null
            }
            1 -> {
                return null
            }
            2 -> {
                return null
            }
            else -> {
                return null
            }
        }
    }

    companion object {
        val FIRST = NullLambda(1, 0)

        val SECOND = NullLambda(1, 1)

        val THIRD = NullLambda(1, 2)

        val FOURTH = NullLambda(1, 3)
    }
}
