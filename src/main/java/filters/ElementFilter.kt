package filters

import elements.Element

/** Decides whether an [Element] is kept. */
fun interface ElementFilter {
    fun accepts(element: Element): Boolean
}
