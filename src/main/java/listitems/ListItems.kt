package listitems

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.layout.ThemeColors

/*
 * Rows of list and grid screens: section titles, a title row, and a section of selectable options.
 */

/** A section title: 18sp semi-bold. */
@Composable
fun SectionTitle(text: String, modifier: Modifier) {
    Text(text = text, color = ThemeColors.cardContent, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, modifier = modifier)
}

/** A title with an optional [subtitle] below it and, when [playIcon], a play mark before it. */
@Composable
fun TitleRow(modifier: Modifier, title: String, subtitle: String?, playIcon: Boolean) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        if (playIcon) {
            Icon(Icons.Filled.PlayArrow, contentDescription = null, tint = ThemeColors.iconTint, modifier = Modifier.padding(end = 8.dp))
        }
        Column {
            Text(text = title, color = ThemeColors.cardContent, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            if (subtitle != null) {
                Text(text = subtitle, color = ThemeColors.cardContent.copy(alpha = 0.7f), fontSize = 13.sp)
            }
        }
    }
}

/**
 * A titled list of options, one selectable at a time: tapping an option selects it and reports it
 * to [onSelect]; tapping the selected one again clears the selection and calls [onClear].
 */
@Composable
fun SelectableSection(
    title: String,
    items: List<*>,
    onSelect: (Any?) -> Unit,
    modifier: Modifier,
    onClear: () -> Unit,
) {
    var selected by remember(items) { mutableStateOf<Any?>(null) }
    Column(modifier = modifier) {
        SectionTitle(text = title, modifier = Modifier.padding(bottom = 8.dp))
        items.forEach { option ->
            val isSelected = option == selected
            Text(
                text = (if (isSelected) "● " else "○ ") + option.toString(),
                color = if (isSelected) ThemeColors.primary else ThemeColors.cardContent,
                fontSize = 15.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        if (isSelected) {
                            selected = null
                            onClear()
                        } else {
                            selected = option
                            onSelect(option)
                        }
                    }
                    .padding(vertical = 10.dp),
            )
        }
    }
}
