/*
 * Draws the inside of a button row from state.button: an optional icon followed by a small spacer,
 * then the button text. The class is a Function3 over RowScope, Composer and flags, so it can be
 * passed where row content is expected.
 */
package mivovia.gallery.processing

import app.compose.bridge.ImageKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import app.compose.bridge.SpacerKt
import androidx.compose.material.LocalContentColor
import app.compose.bridge.MaterialTextCalls
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.compose.bridge.PainterResources_androidKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import gallery.DisplayContentState

class ButtonContent(val state: DisplayContentState) :
    Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(rowScope: RowScope, composer: Composer, flags: Int) {
        // When this flags test holds and the composer reports skipping, nothing is drawn again and
        // the composer jumps to the end of the group, keeping the earlier output.
        if ((flags and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // composer.startReplaceGroup before and composer.endReplaceGroup after surround only the optional icon part, so keep
            // them paired.
            composer.startReplaceGroup(1775762852)
            // With a null iconRes neither the 20 dp image nor the 4 dp spacer is drawn, so the
            // text starts at the row's leading edge.
            val iconRes = state.button.iconRes
            if (iconRes != null) {
                ImageKt.Image(
                    PainterResources_androidKt.painterResource(iconRes, composer, 0),
                    "Button icon",
                    Modifier.size(Dp(20f)),
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    432,
                    120
                )
                SpacerKt.Spacer(Modifier.width(Dp(4f)), composer, 0)
            }
            composer.endReplaceGroup()
            // The text color is read from LocalContentColor at this point, so the text follows the
            // content color the enclosing button provides; it is drawn at 16 sp with a light
            // weight.
            MaterialTextCalls.Text(
                state.button.text.resolve(composer),
                null,
                (app.compose.bridge.Composer.consume(composer, LocalContentColor) as Color).value,
                16.sp,
                null,
                FontWeight.Light,
                null,
                0L,
                null,
                null,
                24.sp,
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
