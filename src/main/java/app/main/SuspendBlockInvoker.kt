package app.main

/**
 * A class that can be used as a suspend lambda
 */
class SuspendBlockInvoker(
    private val block: suspend (Any?) -> Unit,
    private val value: Any?
) : suspend (X4.G_2) -> Unit {
    override suspend fun invoke(p1: X4.G_2) {
        // The value captured at construction is passed on, not p1.
        block(value)
    }
}
