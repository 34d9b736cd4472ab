package app.ui.fading

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.width
import app.compose.bridge.SpacerKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class HalfHeightSpacerItem(@JvmField val scope: BoxWithConstraintsScope) : (Any?, Any?, Any?) -> Any {

    override fun invoke(itemScope: Any?, composerArg: Any?, changedArg: Any?): Any {
        itemScope as LazyItemScope
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // Only flags whose bits under mask 0x11 equal 16 (bit 4 set, bit 0 clear) can take the skipToGroupEnd()
        // branch, which emits no spacer.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The size passed is scope.maxWidth halved, so 600 yields 300.
            SpacerKt.Spacer(Modifier.Companion.width(scope.maxWidth / 2), composer, 0)
        }
        return Unit
    }

}
