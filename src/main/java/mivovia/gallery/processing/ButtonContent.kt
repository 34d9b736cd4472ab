package mivovia.gallery.processing

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material.ContentColorKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnitKt
import gallery.DisplayContentState

class ButtonContent(val state: DisplayContentState) :
    Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(rowScope: RowScope, composer: Composer, flags: Int) {
        // The icon and label are drawn only in the else branch; the other branch emits nothing.
        if ((flags and 17) == 16 && composer.h()) {
            composer.D()
        } else {
            // composer.L before and composer.F after surround only the optional icon part, so keep
            // them paired.
            composer.L(1775762852)
            // The icon and the spacer after it appear together only when iconRes is non-null, so
            // without an icon nothing precedes the label.
            val iconRes = state.button.iconRes
            if (iconRes != null) {
                ImageKt.a(
                    PainterResources_androidKt.a(iconRes, composer),
                    "Button icon",
                    SizeKt.e(Modifier.Companion.b, 20f),
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    432,
                    120
                )
                SpacerKt.a(composer, SizeKt.q(Modifier.Companion.b, 4f))
            }
            composer.F()
            TextKt.b(
                state.button.text.resolve(composer),
                null,
                (composer.k(ContentColorKt.a) as Color).a,
                TextUnitKt.b(16),
                null,
                FontWeight.l,
                null,
                0L,
                null,
                null,
                TextUnitKt.b(24),
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                199680,
                6,
                130002
            )
        }
    }
}
