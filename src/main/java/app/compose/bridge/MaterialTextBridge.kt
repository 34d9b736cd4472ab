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
