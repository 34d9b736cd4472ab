/*
 * Composable content lambda that draws the stored string as one text element, using the theme text
 * colour, 16 sp type and a 24 sp line height.
 */
package app.composables;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.TextUnitKt;

import app.compose.bridge.MaterialTextBridge;

import app.ui.layout.ThemeColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextComposable implements Function2 {
    public final String text;

    public TextComposable(String text) {
        this.text = text;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        // skip when nothing changed and the composer allows skipping
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String text = this.text;
            long color = ThemeColors.textColorValue();
            long fontSize = TextUnitKt.getSp(16);
            long lineHeight = TextUnitKt.getSp(24);
            Modifier.Companion companion = Modifier.Companion;
            // Lets the text take its natural size and centres it when the parent offers more room.
            // Because unbounded is false, it stays within the incoming maximum constraints.
            Modifier modifier = SizeKt.wrapContentSize(companion, Alignment.Companion.getCenter(), false);
            MaterialTextBridge.Text(text, modifier, color, fontSize, lineHeight, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
