package app.onboarding.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.layout.ThemeColors
import revive.app.R

/**
 * The hard-update screen's content over its background ([ViewEffectsScreen]): it says this version
 * is too old and offers Update ([Collector.onUpdateClicked]). There is no way past it; back does
 * nothing. [uiState] is the collected state the screen hands its content.
 */
class ScreenContentLambda(
    private val collector: Collector,
    @Suppress("unused") private val uiState: State<*>,
) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = {
        BackHandler { }
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = stringResource(R.string.hard_update_title), color = ThemeColors.cardContent, fontSize = 24.sp)
            Text(text = stringResource(R.string.hard_update_message), color = ThemeColors.cardContent)
            Button(onClick = collector::onUpdateClicked, modifier = Modifier.fillMaxWidth()) {
                Text(text = stringResource(R.string.hard_update_button))
            }
        }
    }

    /** A composable lambda is a (Composer, Int) function once compiled; this runs [content]. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)
}
