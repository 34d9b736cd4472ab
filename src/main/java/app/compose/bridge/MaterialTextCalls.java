package app.compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;

/**
 * androidx.compose.material.Text with its full parameter list, for Kotlin code that calls it with
 * an explicit Composer (ButtonContent): the value-class arguments arrive boxed. Text, modifier,
 * color, font size, font weight and line height are honoured; the rest keep Material's defaults.
 */
public final class MaterialTextCalls {
    private MaterialTextCalls() {
    }

    public static void Text(String text, Modifier modifier, Object color, Object fontSize, FontStyle fontStyle,
                            FontWeight fontWeight, FontFamily fontFamily, Object letterSpacing, TextDecoration textDecoration,
                            TextAlign textAlign, Object lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
                            kotlin.jvm.functions.Function1<?, ?> onTextLayout, TextStyle style, Composer composer,
                            int changed, int changed1, int defaults) {
        MaterialTextBridge.TextBoxed(text, modifier == null ? Modifier.Companion : modifier, color, fontSize, fontWeight, lineHeight, composer, 0);
    }
}
