package app.ui.fading

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class HalfHeightSpacerItem(@JvmField val scope: BoxWithConstraintsScope) : (Any?, Any?, Any?) -> Any {

    override fun invoke(itemScope: Any?, composerArg: Any?, changedArg: Any?): Any {
        itemScope as LazyItemScope
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // Only flags whose bits under mask 0x11 equal 16 (bit 4 set, bit 0 clear) can take the D()
        // branch, which emits no spacer.
        if ((changed and 0x11) == 16 && composer.h()) {
            composer.D()
        } else {
            // The size passed is scope.a() halved, so 600 yields 300.
            SpacerKt.a(composer, SizeKt.q(Modifier.Companion.b, scope.a() / 2))
        }
        return Unit
    }

}
