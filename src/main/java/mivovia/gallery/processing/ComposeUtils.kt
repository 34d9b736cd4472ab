/*
 * Collects small helpers: integer lookup tables, string building on StringBuilder, and Compose
 * helpers that open or close groups and read remembered or composition-local values. The group
 * helpers change nesting, so callers must pair them with matching start and end calls.
 * createNavEntryState remembers one NavEntryState per back stack entry and runs the entry's
 * content with it. Helpers that take a StringBuilder append to it in place and return its whole
 * text, not only what they added.
 */
package mivovia.gallery.processing

import androidx.compose.foundation.layout.size
import app.compose.bridge.SpacerKt
import androidx.compose.runtime.Composer
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.Dp
import app.compose.bridge.StringResources_androidKt
import elements.Element
import filters.ElementFilter
import navscope.NavEntryScope
import navstate.NavEntryState

import java.util.ArrayList
import java.util.HashMap

object ComposeUtils {
    /**
     * The AI-video feature screen (MivoViaFeatureDestination) for its view model [callback]; a tapped
     * style opens the AI-video gallery through [navigator].
     */
    @androidx.compose.runtime.Composable
    fun DialogComposable(callback: mivovia.DialogCallback, navigator: DestinationsNavigator? = null) =
        videocollection.VideoCollectionScreen.Content(callback, navigator)

    /**
     * Maps multiples of 8 from -16 to 48 onto 1 to 9; for example 0 gives 3 and 24 gives 6, while
     * any other input, such as 4 or 56, gives 10.
     */
    fun indexFromOffset(value: Int): Int {
        val index = when (value) {
            -16 -> 1
            -8 -> 2
            0 -> 3
            8 -> 4
            16 -> 5
            24 -> 6
            32 -> 7
            40 -> 8
            48 -> 9
            else -> 10
        }
        return index
    }

    /**
     * Returns 1 to 4 unchanged and throws NullPointerException for any other value, including 0.
     */
    fun normalizeStep(value: Int): Int {
        val result = when (value) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> throw NullPointerException()
        }
        return result
    }

    /**
     * Plain Int addition, so a sum past Int.MAX_VALUE wraps to a negative number.
     */
    fun sumFour(a: Int, b: Int, c: Int, d: Int): Int {
        return (a + b + c) + d
    }

    fun readLifecycleOwner(
        key: Int,
        composer: Composer,
        changedFlag: Boolean
    ): Any? {
        // Closes the current node or replace group depending on changedFlag, then opens a new
        // replace group under key and reads LocalLifecycleOwner inside it; the caller must close
        // that new group.
        if (changedFlag) composer.endNode() else composer.endReplaceGroup()
        composer.startReplaceGroup(key)
        return app.compose.bridge.Composer.consume(composer, LocalLifecycleOwner)
    }

    fun getFromEnd(offset: Int, list: ArrayList<*>): Any? {
        // offset counts from the end: 1 gives the last element, while 0 or a value above the size
        // throws IndexOutOfBoundsException.
        return list.get(list.size - offset)
    }

    fun appendIntToString(value: Int, text: String): String {
        val builder = StringBuilder()
        builder.append(text)
        builder.append(value)
        return builder.toString()
    }

    fun appendLongAndString(value: Long, text: String, builder: StringBuilder): String {
        // Appends to the caller's builder, so the returned string also holds whatever the builder
        // contained before.
        builder.append(value)
        builder.append(text)
        return builder.toString()
    }

    fun spacerAndStringResource(
        modifier: Modifier.Companion,
        dp: Float,
        spacerComposer: Composer,
        resId: Int,
        textComposer: Composer
    ): String {
        SpacerKt.Spacer(modifier.size(Dp(dp)), spacerComposer, 0)
        return StringResources_androidKt.stringResource(resId, textComposer, 0)
    }

    fun appendExceptionMessage(e: Exception, builder: StringBuilder): String {
        // A null message is appended as the text null.
        builder.append(e.message)
        return builder.toString()
    }

    fun classNameWithSuffix(number: Number, suffix: String): String {
        // Uses the runtime class of the boxed number, so an Int argument yields java.lang.Integer
        // before the suffix.
        val name = number.javaClass.name
        return name + suffix
    }

    fun concatFour(a: String, b: String, c: String, d: String): String {
        val builder = StringBuilder(a)
        builder.append(b)
        builder.append(c)
        builder.append(d)
        return builder.toString()
    }

    fun concatFive(a: String, b: String, c: String, d: String, e: String): String {
        val builder = StringBuilder(a)
        builder.append(b)
        builder.append(c)
        builder.append(d)
        builder.append(e)
        return builder.toString()
    }

    fun appendListAndString(text: String, builder: StringBuilder, list: ArrayList<*>): String {
        // The list goes in through its toString, so two elements a and b appear as [a, b].
        builder.append(list)
        builder.append(text)
        return builder.toString()
    }

    fun appendIntAndChar(builder: StringBuilder, value: Int, ch: Char): String {
        builder.append(value)
        builder.append(ch)
        return builder.toString()
    }

    fun concatWithBuilder(builderSource: StringBuilder, text: String): String {
        // The result starts with text followed by the builder's contents; builderSource itself is
        // not changed.
        val builder = StringBuilder(text)
        builder.append(builderSource)
        return builder.toString()
    }

    fun appendTwo(builder: StringBuilder, first: String, second: String): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    fun appendFour(
        builder: StringBuilder,
        a: String,
        b: String,
        c: String,
        d: String
    ): String {
        builder.append(a)
        builder.append(b)
        builder.append(c)
        builder.append(d)
        return builder.toString()
    }

    @JvmStatic
    fun appendBooleanAndString(builder: StringBuilder, value: Boolean, text: String): String {
        builder.append(value)
        builder.append(text)
        return builder.toString()
    }

    /**
     * Returns the builder rather than a String, so callers can keep appending to it.
     */
    fun newBuilderWithThree(a: String, b: String, c: String): StringBuilder {
        val builder = StringBuilder(a)
        builder.append(b)
        builder.append(c)
        return builder
    }

    /**
     * Opens a replace group under key, then closes a node or a replace group, and only returns the
     * exception; throwing it is left to the caller.
     */
    fun noWhenBranch(key: Int, composer: Composer, changedFlag: Boolean): NoWhenBranchMatchedException {
        composer.startReplaceGroup(key)
        if (changedFlag) composer.endNode() else composer.endReplaceGroup()
        return NoWhenBranchMatchedException()
    }

    @JvmStatic
    fun createNavEntryState(
        navEntry: NavEntryScope,
        paramName: String,
        keyComposer: Composer,
        key: Int,
        composer: Composer
    ): NavEntryState {
        // The replace group opened on keyComposer is not closed here; the caller must end it.
        keyComposer.startReplaceGroup(key)
        composer.startReplaceableGroup(-8387979)
        val entry = navEntry.backStackEntry()
        composer.startReplaceableGroup(348550918)
        val changed = composer.changed(entry)
        var value = composer.rememberedValue()
        // A new NavEntryState is built only when changed is true or the slot value equals
        // Composer.Empty. Otherwise the stored one is reused.
        if (changed || value == Composer.Empty) {
            value = NavEntryState(navEntry)
            composer.updateRememberedValue(value)
        }
        val state = value as NavEntryState
        // The two composer.endReplaceableGroup calls match the two composer.startReplaceableGroup calls above, so adding or removing one
        // side breaks that balance.
        composer.endReplaceableGroup()
        // The entry's content runs inside the outer replaceable group with the remembered state,
        // and that same state is returned to the caller.
        navEntry.content().invoke(state, composer, 0)
        composer.endReplaceableGroup()
        return state
    }

    /**
     * createNavEntryState under the name the explicit-composer destinations call; require on the
     * result gives the entry's view model.
     */
    fun beginContent(
        navEntry: NavEntryScope,
        paramName: String,
        keyComposer: Composer,
        key: Int,
        composer: Composer
    ): NavEntryState = createNavEntryState(navEntry, paramName, keyComposer, key, composer)

    fun putTwoEntries(value: Int, map: HashMap<in String, in Int>, key: String, value2: Int, key2: String) {
        // key is written first, so when key2 equals key, value2 replaces value.
        map.put(key, value)
        map.put(key2, value2)
    }

    fun appendFourTo(builder: StringBuilder, a: String, b: String, c: String, d: String) {
        builder.append(a)
        builder.append(b)
        builder.append(c)
        builder.append(d)
    }

    fun checkAndDelegate(b: ElementFilter, s1: String, s2: Element, s3: String, s4: Element): Boolean {
        return b.accepts(s4)
    }

    fun readComposerSlot(
        key: Int,
        composer: Composer,
        changedFlag: Boolean
    ): Any? {
        // Same group switch as readLifecycleOwner, but it returns the value remembered in the new
        // group's current slot, which is Composer.Empty when nothing has been stored there yet.
        if (changedFlag) composer.endNode() else composer.endReplaceGroup()
        composer.startReplaceGroup(key)
        return composer.rememberedValue()
    }

    /**
     * Maps token codes 1 to 10 onto JSON token names; any other code gives the four-letter text
     * null, not a Kotlin null.
     */
    fun jsonTokenName(token: Int): String {
        val name = when (token) {
            1 -> "BEGIN_ARRAY"
            2 -> "END_ARRAY"
            3 -> "BEGIN_OBJECT"
            4 -> "END_OBJECT"
            5 -> "NAME"
            6 -> "STRING"
            7 -> "NUMBER"
            8 -> "BOOLEAN"
            9 -> "NULL"
            10 -> "END_DOCUMENT"
            else -> "null"
        }
        return name
    }
}
