/*
 * A function that returns null for any argument, shared as INSTANCE.
 */
package app.dorlaren

class NullLambda : (Any?) -> Any? {
    companion object {
        val INSTANCE: NullLambda = NullLambda()
    }

    override fun invoke(value: Any?): Any? {
        return null
    }
}
