package app.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.layout.ThemeColors
import revive.app.R

/**
 * The blocker screen (BlockerScreenDestination, "illinois_blocker_screen"), shown instead of the
 * app when Remote Config blocks it for the user's region: it says so; there is no way past it.
 */
@Composable
fun BlockerScreen() {
    BackHandler { }
    Column(
        modifier = Modifier.fillMaxSize().background(ThemeColors.background).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = stringResource(R.string.blocker_title), color = ThemeColors.cardContent, fontSize = 24.sp)
        Text(text = stringResource(R.string.blocker_message), color = ThemeColors.cardContent)
    }
}
