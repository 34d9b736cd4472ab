package app.hardupdate

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.layout.ThemeColors
import rateappsheet.openStorePage
import revive.app.R

/**
 * The hard-update screen (HardUpdateRoute), shown instead of the app when Remote Config says this
 * version is too old: it says so and offers Update, which opens [updateIntent] (null: the app's
 * page in the store). There is no way past it; back does nothing.
 */
@Composable
fun HardUpdateViewEffects(updateIntent: Intent?) {
    val context = LocalContext.current
    BackHandler { }
    Column(
        modifier = Modifier.fillMaxSize().background(ThemeColors.background).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = stringResource(R.string.hard_update_title), color = ThemeColors.cardContent, fontSize = 24.sp)
        Text(text = stringResource(R.string.hard_update_message), color = ThemeColors.cardContent)
        Button(onClick = { if (updateIntent != null) open(context, updateIntent) else openStorePage(context) }, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.hard_update_button))
        }
    }
}

private fun open(context: Context, intent: Intent) {
    try {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        Log.w("HardUpdate", "No app opens the update page", e)
    }
}
