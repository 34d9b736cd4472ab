@file:JvmName("MaterialTextBridge")

package app.compose.bridge

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

// Java cannot name androidx.compose.material.TextKt.Text-fLXpl1I / Text--4IGK_g (value-class
// parameters mangle the JVM name). Java: MaterialTextBridge.Text(text, modifier, color, fontSize,
// lineHeight, composer, 0); the other parameters keep the material defaults.
@Composable
@JvmName("Text")
fun Text(text: String, modifier: Modifier, color: Color, fontSize: TextUnit, lineHeight: TextUnit) {
    androidx.compose.material.Text(text = text, modifier = modifier, color = color, fontSize = fontSize, lineHeight = lineHeight)
}

// The same call with a font weight, for Java callers holding the value-class arguments boxed
// (Java: MaterialTextBridge.TextBoxed(text, modifier, color, fontSize, fontWeight, lineHeight,
// composer, 0), with color a boxed ULong (Color.value) and the sizes boxed TextUnits).
@Composable
@JvmName("TextBoxed")
fun TextBoxed(text: String, modifier: Modifier, color: Any, fontSize: Any, fontWeight: androidx.compose.ui.text.font.FontWeight?, lineHeight: Any) {
    androidx.compose.material.Text(
        text = text,
        modifier = modifier,
        color = Color(color as ULong),
        fontSize = fontSize as TextUnit,
        fontWeight = fontWeight,
        lineHeight = lineHeight as TextUnit,
    )
}
