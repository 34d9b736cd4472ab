package app.ui.fading

import androidx.camera.camera2.internal.UpdaterHelper
import androidx.compose.animation.ComposeCallHelper
import androidx.compose.foundation.layout.Arrangement
import app.compose.bridge.BoxKt
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import app.compose.bridge.LazyDslKt
import androidx.compose.foundation.lazy.LazyListState
import app.compose.bridge.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import app.compose.bridge.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import items.ItemsRowContent

class FadingEdgesContent(@JvmField val listState: LazyListState,
                         @JvmField val items: List<Any?>,
                         @JvmField val itemContent: (Any?) -> Any?,
                         @JvmField val headerContent: (Composer, Int) -> Unit,
                         @JvmField val footerContent: (Composer, Int) -> Unit) : (BoxWithConstraintsScope, Composer, Int) -> Unit {

    @OptIn(androidx.compose.runtime.InternalComposeApi::class)
    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changedArg: Int) {
        var changed = changedArg
        // When the caller leaves bits 0x6 unset, they are filled in here: 4 when composer.changed(scope)
        // is true, otherwise 2. Line 364 reads the value 4 as a scope change.
        if ((changedArg and 0x6) == 0) {
            changed = changed or if (composer.changed(scope)) 4 else 2
        }
        // The skipToGroupEnd() branch needs the bits under mask 0x13 to equal 18. In that branch nothing below
        // is emitted, neither list nor header nor footer.
        if ((changed and 0x13) ==
                18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val spacing = Arrangement.spacedBy(8.dp)
            // The list is placed with Alignment.Companion.Center inside the scope and padded
            // horizontally by PagerLayoutLambda.horizontalPadding.
            val listModifier = with(scope) {
                    Modifier.Companion.padding(horizontal = Dp(PagerLayoutLambda.horizontalPadding)).fillMaxWidth().align(
                    Alignment.Companion.Center
            ) }
            // Offscreen layer so the gradient drawn by ActionLambda(0) fades the row edges
            val fadingModifier = listModifier.graphicsLayer(
                            compositingStrategy = CompositingStrategy.Offscreen
                    ).drawWithContent(
                    ActionLambda(0)
            )
            composer.startReplaceGroup(-1545417617)
            // The row content is rebuilt when scope's flag is 4, when changed(items) or changedInstance(itemContent)
            // is true, or when the slot holds Composer.Empty. Otherwise the stored instance
            // is reused, so LazyDslKt.LazyRow receives the same lambda object across recompositions.
            val invalid = ((changed and 0xe) == 4) or composer.changedInstance(items) or composer.changed(itemContent)
            var rowContent = composer.rememberedValue()
            if (invalid || rowContent == Composer.Empty) {
                rowContent = ItemsRowContent(items, scope, itemContent)
                composer.updateRememberedValue(rowContent)
            }
            @Suppress("UNCHECKED_CAST")
            val content = rowContent as Function1<Any?, Unit>
            composer.endReplaceGroup()
            LazyDslKt.LazyRow(fadingModifier, listState, null, false, spacing, null, null, false, content, composer, 12607488, 108)

            // This padding is shared by header and footer.
            val edgePadding = 12f
            val topStart = Alignment.Companion.TopStart
            val createNode = app.compose.bridge.ComposeUiNode.getConstructor()
            val setMeasurePolicy = app.compose.bridge.ComposeUiNode.getSetMeasurePolicy()
            val setLocals = app.compose.bridge.ComposeUiNode.getSetResolvedCompositionLocals()
            val setCompositeKeyHash = app.compose.bridge.ComposeUiNode.getSetCompositeKeyHash()

            // Header box
            val headerModifier = with(scope) { Modifier.Companion.align(Alignment.Companion.CenterStart) }.padding(horizontal = Dp(edgePadding))
            // Header and footer run the same call sequence and differ only in alignment (CenterStart against
            // CenterEnd) and content, so keep both in step when editing one. They are emitted after the
            // list, so they draw over it. Being outside the graphics layer, they are not faded.
            composer.startReplaceableGroup(733328855)
            val headerPolicy = BoxKt.rememberBoxMeasurePolicy(topStart, false, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val headerHash = composer.compoundKeyHash
            val headerLocals = composer.currentCompositionLocalMap
            val headerSlot = LayoutKt.modifierMaterializerOf(headerModifier)
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(createNode)
            } else {
                composer.useNode()
            }
            // Updater.set(value, block), written out with the Composer calls it makes (its JVM name
            // set-impl is value-class mangled): store and apply only when inserting or the value changed.
            if (composer.inserting || composer.rememberedValue() != headerPolicy) { composer.updateRememberedValue(headerPolicy); composer.apply(headerPolicy, setMeasurePolicy) }
            if (composer.inserting || composer.rememberedValue() != headerLocals) { composer.updateRememberedValue(headerLocals); composer.apply(headerLocals, setLocals) }
            // The hash is written only when composer.inserting holds or the stored value differs from
            // headerHash, not on every pass.
            if (composer.inserting || composer.rememberedValue() != headerHash) {
                UpdaterHelper.applyCompositeKeyHash(headerHash, composer, headerHash, setCompositeKeyHash)
            }
            ComposeCallHelper.startContent(0, headerSlot, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
            headerContent.invoke(composer, 0)
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // Footer box
            val footerModifier = with(scope) { Modifier.Companion.align(Alignment.Companion.CenterEnd) }.padding(horizontal = Dp(edgePadding))
            composer.startReplaceableGroup(733328855)
            val footerPolicy = BoxKt.rememberBoxMeasurePolicy(topStart, false, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val footerHash = composer.compoundKeyHash
            val footerLocals = composer.currentCompositionLocalMap
            val footerSlot = LayoutKt.modifierMaterializerOf(footerModifier)
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(createNode)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != footerPolicy) { composer.updateRememberedValue(footerPolicy); composer.apply(footerPolicy, setMeasurePolicy) }
            if (composer.inserting || composer.rememberedValue() != footerLocals) { composer.updateRememberedValue(footerLocals); composer.apply(footerLocals, setLocals) }
            // This uses the same rule as the header: write only when composer.inserting holds or the
            // stored value differs from footerHash.
            if (composer.inserting || composer.rememberedValue() != footerHash) {
                UpdaterHelper.applyCompositeKeyHash(footerHash, composer, footerHash, setCompositeKeyHash)
            }
            ComposeCallHelper.startContent(0, footerSlot, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
            footerContent.invoke(composer, 0)
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        } // if
    }

}
