package app.ui.fading

import androidx.camera.camera2.internal.UpdaterHelper
import androidx.compose.animation.ComposeCallHelper
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.DrawModifierKt
import androidx.compose.ui.graphics.GraphicsLayerModifierKt
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import items.ItemsRowContent

class FadingEdgesContent(@JvmField val listState: LazyListState,
                         @JvmField val items: List<Any?>,
                         @JvmField val itemContent: (Any?) -> Any?,
                         @JvmField val headerContent: (Composer, Int) -> Unit,
                         @JvmField val footerContent: (Composer, Int) -> Unit) : (BoxWithConstraintsScope, Composer, Int) -> Unit {

    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changedArg: Int) {
        var changed = changedArg
        // When the caller leaves bits 0x6 unset, they are filled in here: 4 when composer.K(scope)
        // is true, otherwise 2. Line 364 reads the value 4 as a scope change.
        if ((changedArg and 0x6) == 0) {
            changed = changed or if (composer.K(scope)) 4 else 2
        }
        // The D() branch needs the bits under mask 0x13 to equal 18. In that branch nothing below
        // is emitted, neither list nor header nor footer.
        if ((changed and 0x13) ==
                18 && composer.h()) {
            composer.D()
        } else {
            val spacing = Arrangement.g(8)
            // The list is placed with Alignment.Companion.e inside the scope and padded
            // horizontally by PagerLayoutLambda.horizontalPadding.
            val listModifier = scope.c(
                    PaddingKt.h(Modifier.Companion.b, PagerLayoutLambda.horizontalPadding, 0f, 2).I0(SizeKt.a),
                    Alignment.Companion.e
            )
            // Offscreen layer so the gradient drawn by ActionLambda(0) fades the row edges
            val fadingModifier = DrawModifierKt.d(
                    GraphicsLayerModifierKt.b(
                            listModifier,
                            0f,
                            0f,
                            0f,
                            0f,
                            0f,
                            0f,
                            0f,
                            null,
                            false,
                            1,
                            65535
                    ),
                    ActionLambda(0)
            )
            composer.L(-1545417617)
            // The row content is rebuilt when scope's flag is 4, when y(items) or K(itemContent)
            // is true, or when the slot holds Composer.Companion.a. Otherwise the stored instance
            // is reused, so LazyDslKt.b receives the same lambda object across recompositions.
            val invalid = ((changed and 0xe) == 4) or composer.y(items) or composer.K(itemContent)
            var rowContent = composer.w()
            if (invalid || rowContent == Composer.Companion.a) {
                rowContent = ItemsRowContent(items, scope, itemContent)
                composer.p(rowContent)
            }
            @Suppress("UNCHECKED_CAST")
            val content = rowContent as Function1<Any?, Unit>
            composer.F()
            LazyDslKt.b(fadingModifier, listState, null, false, spacing, null, null, false, content, composer, 12607488, 108)

            // This padding is shared by header and footer.
            val edgePadding = 12f
            val topStart = Alignment.Companion.a
            val createNode = ComposeUiNode.Companion.b
            val setMeasurePolicy = ComposeUiNode.Companion.f
            val setLocals = ComposeUiNode.Companion.e
            val setCompositeKeyHash = ComposeUiNode.Companion.g

            // Header box
            val headerModifier = PaddingKt.h(scope.c(Modifier.Companion.b, Alignment.Companion.d), edgePadding, 0f, 2)
            // Header and footer run the same call sequence and differ only in alignment (d against
            // f) and content, so keep both in step when editing one. They are emitted after the
            // list, so they draw over it. Being outside the graphics layer, they are not faded.
            composer.v(733328855)
            val headerPolicy = BoxKt.c(topStart, false, composer)
            composer.v(-1323940314)
            val headerHash = composer.G()
            val headerLocals = composer.n()
            val headerSlot = LayoutKt.b(headerModifier)
            if (composer.i() == null) {
                ComposablesKt.b()
            }
            composer.B()
            if (composer.e()) {
                composer.C(createNode)
            } else {
                composer.o()
            }
            Updater.a(composer, headerPolicy, setMeasurePolicy)
            Updater.a(composer, headerLocals, setLocals)
            // The hash is written only when composer.e() holds or the stored value differs from
            // headerHash, not on every pass.
            if (composer.e() || composer.w() != headerHash) {
                UpdaterHelper.applyCompositeKeyHash(headerHash, composer, headerHash, setCompositeKeyHash)
            }
            ComposeCallHelper.startContent(0, headerSlot, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
            headerContent.invoke(composer, 0)
            composer.J()
            composer.q()
            composer.J()
            composer.J()

            // Footer box
            val footerModifier = PaddingKt.h(scope.c(Modifier.Companion.b, Alignment.Companion.f), edgePadding, 0f, 2)
            composer.v(733328855)
            val footerPolicy = BoxKt.c(topStart, false, composer)
            composer.v(-1323940314)
            val footerHash = composer.G()
            val footerLocals = composer.n()
            val footerSlot = LayoutKt.b(footerModifier)
            if (composer.i() == null) {
                ComposablesKt.b()
            }
            composer.B()
            if (composer.e()) {
                composer.C(createNode)
            } else {
                composer.o()
            }
            Updater.a(composer, footerPolicy, setMeasurePolicy)
            Updater.a(composer, footerLocals, setLocals)
            // This uses the same rule as the header: write only when composer.e() holds or the
            // stored value differs from footerHash.
            if (composer.e() || composer.w() != footerHash) {
                UpdaterHelper.applyCompositeKeyHash(footerHash, composer, footerHash, setCompositeKeyHash)
            }
            ComposeCallHelper.startContent(0, footerSlot, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
            footerContent.invoke(composer, 0)
            composer.J()
            composer.q()
            composer.J()
            composer.J()
        } // if
    }

}
