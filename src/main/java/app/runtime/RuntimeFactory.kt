/*
 * Implements three unrelated interfaces, with kind, fixed by the constructor used, deciding what
 * construct returns. wrapComponents copies each registrar component that has a name, giving the
 * copy a ComponentWrapper factory, and leaves unnamed ones as they are. trimStackTrace scans the
 * frames once, detects a run that repeats right after itself by comparing it with the last
 * position of the same frame, and returns the input array when nothing is dropped. The two
 * companion fields are plain mutable statics with no synchronization.
 */
package app.runtime

import analytics.AnalyticsTracker
import androidx.collection.ArraySet
import com.google.firebase.components.ComponentRegistrar
import com.google.gson.internal.ObjectConstructor
import components.ComponentDescriptor
import components.RegistrarProcessor
import stacktrace.StackTraceTrimmer
import wrapper.ComponentWrapper
import java.util.concurrent.ConcurrentHashMap

class RuntimeFactory(val kind: Int) : RegistrarProcessor, StackTraceTrimmer, ObjectConstructor<Any> {
    companion object {
        @JvmField
        var sInstance: RuntimeFactory? = null
        @JvmField
        var sFallbackInstance: RuntimeFactory? = null
    }

    /**
     * Sets kind to 1, so construct returns a ConcurrentHashMap.
     */
    constructor(reviveAnalytics: AnalyticsTracker) : this(1)

    /**
     * Sets kind to 14; construct also returns a ConcurrentHashMap here, since only 8 selects a
     * LinkedHashSet.
     */
    constructor() : this(14) {
        ArraySet<Any>(0)
        HashMap<Any, Any>()
    }

    @Suppress("UNCHECKED_CAST")
    override fun wrapComponents(registrar: ComponentRegistrar): List<ComponentDescriptor> {
        return (registrar.components as List<ComponentDescriptor>).map { component ->
            var wrapped = component
            component.name?.let { className ->
                wrapped = ComponentDescriptor(
                    className,
                    component.providedInterfaces,
                    component.dependencies,
                    component.instantiation,
                    component.type,
                    ComponentWrapper(9, className, component),
                    component.publishedEvents
                )
            }
            wrapped
        }
    }

    override fun construct(): Any {
        return when (kind) {
            8 -> LinkedHashSet<Any>()
            else -> ConcurrentHashMap<Any, Any>()
        }
    }

    // Collapses repeated runs of frames; a run is copied again only while it has repeated fewer than ten times.
    @Suppress("UNCHECKED_CAST")
    override fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Maps each frame to the index where it was last seen; the gap to that index is the length
        // of a candidate repeated run.
        val uniqueAndRecentElements = HashMap<StackTraceElement, Int>()
        val preOutput = arrayOfNulls<StackTraceElement>(elements.size)
        var outLength = 0
        var repeatCount = 1
        var index = 0
        while (index < elements.size) {
            val element = elements[index]
            val previousIndex = uniqueAndRecentElements[element]
            var lastIndex = index
            var isRepeat = false
            if (previousIndex != null) {
                val duplicateStelLen = index - previousIndex
                // The run is compared only when a full copy of it fits before the end of the
                // array.
                if (index + duplicateStelLen <= elements.size) {
                    var matches = true
                    for (offset in 0 until duplicateStelLen) {
                        if (elements[previousIndex + offset] != elements[index + offset]) {
                            matches = false
                            break
                        }
                    }
                    if (matches) {
                        // Beyond the tenth detection the run is still stepped over but not copied,
                        // so it drops out of the output. repeatCount resets to 1 at the next frame
                        // that is not part of a run.
                        if (repeatCount < 10) {
                            System.arraycopy(elements, index, preOutput, outLength, duplicateStelLen)
                            outLength += duplicateStelLen
                            repeatCount++
                        }
                        lastIndex = duplicateStelLen - 1 + index
                        isRepeat = true
                    }
                }
            }
            if (!isRepeat) {
                preOutput[outLength] = elements[index]
                outLength++
                repeatCount = 1
            }
            uniqueAndRecentElements[element] = index
            // Example A B A B A B: A and B are copied singly. At index 2, A was last seen at 0, so
            // the run A B matches, is copied and index jumps to 4. The same happens at 4, so six
            // frames come out.
            index = lastIndex + 1
        }

        val finalOutput = arrayOfNulls<StackTraceElement>(outLength)
        System.arraycopy(preOutput, 0, finalOutput, 0, outLength)
        // In that example nothing was removed, so the original array is returned rather than the
        // copy.
        return if (outLength < elements.size) finalOutput as Array<StackTraceElement> else elements
    }
}
