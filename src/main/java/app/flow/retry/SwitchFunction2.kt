/*
 * Implements one two-argument function whose behaviour is chosen by index: branches 0 to 20 each
 * do their own job, and any other index falls to the last branch. The jobs include
 * coroutine-context fold steps, ErrorState comparison, bottom-sheet, motion and file savers,
 * lazy-grid spans and serializer lookup. Each branch first casts its arguments to the types it
 * expects, so a call with the wrong types throws ClassCastException before any work is done.
 * Branches that cast an argument and then ignore it only check its type.
 */
package app.flow.retry

import android.net.Uri
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.FractionalThreshold
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaverScope
import app.ui.gallery.BottomSheetHolder
import color.ColorValue
import files.FileResult
import kotlinx.coroutines.ThreadContextElement
import lambdas.PagerPageLambda
import motion.MotionProgress
import state.ErrorState
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule

// Two-argument function whose behaviour is selected by [index].
class SwitchFunction2(@JvmField val index: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The index is fixed at construction, so one instance always runs the same branch.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (index) {
            0 -> {
                // Only the success flags are compared, so two failed states with different
                // messages count as equal.
                val newState = first as ErrorState
                val oldState = second as ErrorState
                return newState.success == oldState.success
            }
            1 -> {
                // Returns the boolean accumulator unchanged, whatever the element is.
                val flag = first as Boolean
                second as CoroutineContext.Element
                return flag
            }
            // Context plus element; an element with the same key as one already in the context
            // replaces it.
            2 -> return (first as CoroutineContext).plus(second as CoroutineContext.Element)
            3 -> return (first as CoroutineContext).plus(second as CoroutineContext.Element)
            4 -> return first == second
            5 -> {
                // As a fold step started at 0, this counts the elements, so a context of three
                // elements gives 3.
                val count = first as Int
                second as CoroutineContext.Element
                return count + 1
            }
            6 -> {
                // Elements that are not ThreadContextElement leave the accumulator as it was. From
                // 0, the first such element becomes the result itself; a non-Int accumulator
                // counts as 1. Trace: 0, then element A, then 2, then 3.
                var result = first
                val element = second as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    val count = (first as? Int) ?: 1
                    result = if (count == 0) element else count + 1
                }
                return result
            }
            7 -> {
                // Keeps the first ThreadContextElement found; once current is non-null, later
                // elements are ignored.
                val current = first as ThreadContextElement<*>?
                val element = second as CoroutineContext.Element
                return current ?: element as? ThreadContextElement<*>
            }
            8 -> {
                val state = first as c5.z_2
                val element = second as CoroutineContext.Element
                // Switch the element's thread context and remember its previous value.
                if (element is ThreadContextElement<*>) {
                    val oldState = element.updateThreadContext(state.a)
                    val i = state.d

                    state.b[i] = oldState
                    state.d = i + 1
                    @Suppress("UNCHECKED_CAST")
                    state.c[i] = element as ThreadContextElement<Any?>
                }
                return state
            }
            9 -> {
                first as BottomSheetValue
                second as BottomSheetValue
                // Gives a FractionalThreshold for every pair of sheet values; the values are only
                // type-checked.
                return FractionalThreshold()
            }
            10 -> {
                first as SaverScope
                val holder = second as BottomSheetHolder
                // Saves only the sheet's current value, as a one-element list.
                return listOf(holder.bottomSheetState.currentValueState.value as BottomSheetValue)
            }
            11 -> {
                val left = first as Int?
                val right = second as Int
                // Examples: null and 5 give true, 4 and 5 give true, 5 and 5 give false.
                return left == null || left != right
            }
            12 -> {
                val kClass = first as KClass<*>
                val types = second as List<*>
                // The !! throws NullPointerException if this lookup yields null. Branches 12 and
                // 13 differ only in the PagerPageLambda argument (4 or 5) and in how the result is
                // returned.
                val serializers = s5.a_2.v(EmptySerializersModule(), types, true)!!
                return s5.a_2.p(kClass, serializers, PagerPageLambda(types, 4))
            }
            13 -> {
                val kClass = first as KClass<*>
                val types = second as List<*>
                val serializers = s5.a_2.v(EmptySerializersModule(), types, true)!!
                val serializer = s5.a_2.p(kClass, serializers, PagerPageLambda(types, 5))
                // A null serializer is passed through as null rather than being wrapped.
                return if (serializer != null) serializer.nullable else null
            }
            // CombinedContext.toString's fold step (a private stdlib lambda R8 merged here).
            14 -> {
                val acc = first as String
                val element = second as CoroutineContext.Element
                // Trace: "" with A gives "A", then "A" with B gives "A, B".
                return if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            // CoroutineContext.plus's fold step; for one Element, context + element runs exactly it.
            15 -> return (first as CoroutineContext).plus(second as CoroutineContext.Element)
            16 -> {
                first as SaverScope
                val value = second as MotionProgress
                // Saves the three values under fixed keys; the restoring side must read the same
                // names.
                return mapOf(
                    "MinHeight" to value.minHeight,
                    "MaxHeight" to value.maxHeight,
                    "ScrollOffset" to value.scrollOffset()
                )
            }
            17 -> {
                first as LazyGridItemSpanScope
                second as ColorValue
                // Every item gets span 2, whatever the color. Branches 18, 20 and else return the
                // same span.
                return GridItemSpan(2)
            }
            18 -> {
                first as LazyGridItemSpanScope
                second as ColorValue
                return GridItemSpan(2)
            }
            19 -> {
                first as SaverScope
                val state = second as MutableState<*>
                // A file URI is saved only when the state holds a FileResult with a non-null file;
                // otherwise the map is empty, so nothing is saved under "file_uri".
                val fileResult = state.value as? FileResult
                if (fileResult != null) {
                    val file = fileResult.file
                    if (file != null) {
                        return mapOf("file_uri" to Uri.fromFile(file))
                    }
                }
                return emptyMap<String, Any?>()
            }
            20 -> {
                first as LazyGridItemSpanScope
                second as Int
                return GridItemSpan(2)
            }
            else -> {
                first as LazyGridItemSpanScope
                second as Int
                return GridItemSpan(2)
            }
        }
    }
}
