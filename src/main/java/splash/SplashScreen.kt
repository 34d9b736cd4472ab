package splash

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.layout.ThemeColors
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import revive.app.R

/**
 * The start destination of the root graph (SplashDestination): the app's name over a progress
 * indicator while the launch is routed. The route out of it is taken by the main screen's
 * navigation.NavHostHelper.PrefsNavigationEffect, which holds the user's preferences: onboarding
 * on a first launch, Home once onboarding is finished. [navigator] is the destination's own;
 * the splash itself navigates nowhere.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun SplashScreen(navigator: DestinationsNavigator, modifier: Modifier? = null) {
    Column(
        modifier = (modifier ?: Modifier).fillMaxSize().background(ThemeColors.background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = stringResource(R.string.app_name), color = ThemeColors.cardContent, fontSize = 32.sp)
        CircularProgressIndicator(color = ThemeColors.primary, modifier = Modifier.padding(top = 24.dp))
    }
}
