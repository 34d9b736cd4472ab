/*
 * Runs the suspending block once with t, suspending the caller until it finishes.
 */
package mivovia.gallery.processing

suspend fun <T> ScopedSuspendAction(block: suspend (T) -> Unit, t: T) {
    block.invoke(t)
}
