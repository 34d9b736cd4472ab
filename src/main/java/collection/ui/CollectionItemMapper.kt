/*
 * Turns a list index into a string key made from that collection's id.
 */
package collection.ui

import app.ui.model.UiLayoutCollection

class CollectionItemMapper(
    private val categories: List<UiLayoutCollection>,
) : (
        Int
) -> Any {
    override fun invoke(index: Int): Any {
        return "scvc_${categories[index].id}"
    }
}
