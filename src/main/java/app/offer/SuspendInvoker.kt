/*
 * Holds a suspend block with one fixed value and runs the block on that value when invoked.
 */
package app.offer

class SuspendInvoker(
    private val block: suspend (Any?) -> Unit,
    private val value: Any?,
){
    suspend fun invoke() {
        block(value)
    }
}
