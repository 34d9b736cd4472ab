package app.main

/**
 * A class that can launch a suspend block with an argument
 */
class BlockLauncher(
    private val scope: c5.c_2,
    private val block: suspend (Any?) -> Unit
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        // Each value gets its own SuspendBlockInvoker, so later values never replace earlier ones.
        X4.K_2.u(scope, null, null, SuspendBlockInvoker(block, value), 3)
    }
}
