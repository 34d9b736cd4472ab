package q7

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * The item's icon, tinted by the item's content colour (selected or not), with a dot when
 * [showBadge] is set.
 */
@Composable
fun BottomNavigationIcon(@DrawableRes imageRes: Int, isSelected: Boolean, showBadge: Boolean) {
    Box {
        Icon(painterResource(imageRes), contentDescription = null, modifier = Modifier.size(24.dp))
        if (showBadge) {
            ColoredClippedBox(Color(0xFFE53935), Modifier.size(8.dp).align(Alignment.TopEnd))
        }
    }
}
