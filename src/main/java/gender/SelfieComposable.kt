/*
 * Draws the avatar gender screen from AvatarGenderViewModel's state and sends each tap back as an
 * event. A gender button selects that gender, and Continue asks the view model to start a
 * generation or open the paywall. A purchase returned by the paywall comes back as a Paid event.
 * Navigation effects from the view model are passed to followAvatarNav for as long as the screen
 * is composed.
 */
package gender

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.gallery.ui.entryViewModel
import app.gallery.ui.followAvatarNav
import app.ui.layout.ThemeColors
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import revive.app.R
import revive.app.feature.paywall.presentation.model.PaywallResult

/** The avatar gender screen (route `avatar_gender_screen`); the paywall's result comes back through [paywallResult]. */
object SelfieComposable {
    @Composable
    fun Screen(navigator: DestinationsNavigator, paywallResult: ResultRecipient<*, PaywallResult>, unused: Any?) {
        val vm = entryViewModel<AvatarGenderViewModel>()
        val state by vm.uiState.collectAsStateWithLifecycle()
        // Only a NavResult.Value becomes an event, so closing the paywall without a result sends
        // nothing. An empty token is still forwarded, and the view model ignores it.
        paywallResult.onNavResult { if (it is NavResult.Value) vm.onEvent(AvatarGenderEvent.Paid(it.value.purchaseToken)) }
        // Keyed on vm, so collection restarts only for a new view model instance, not on each
        // recomposition.
        LaunchedEffect(vm) { vm.viewEffects.collect { followAvatarNav(navigator, it) } }

        Column(Modifier.fillMaxSize().background(ThemeColors.background).statusBarsPadding().padding(16.dp)) {
            Text(stringResource(R.string.avatars_gender_title), color = ThemeColors.selectedcolor, fontSize = 22.sp)
            // There is one button per gender of the style, because the state's genders come from
            // the style in the nav args. For example, FEMALE is labelled "Female".
            state.genders.forEach { gender ->
                val label = gender.name.lowercase().replaceFirstChar { it.uppercase() }
                val onClick = { vm.onEvent(AvatarGenderEvent.Select(gender)) }
                val modifier = Modifier.fillMaxWidth().padding(top = 12.dp)
                // The selected gender is drawn as a filled Button and the others as outlined ones.
                // Tapping the selected one selects it again, which leaves the state as it is.
                if (gender == state.selected) Button(onClick, modifier) { Text(label) } else OutlinedButton(onClick, modifier) { Text(label) }
            }
            // The failed flag is set when a selfie upload or the generate request fails. It is
            // cleared when the next generation starts.
            if (state.failed) Text(stringResource(R.string.avatars_generation_start_failed), color = ThemeColors.cardContent, modifier = Modifier.padding(top = 16.dp))
            if (state.isGenerating) CircularProgressIndicator(Modifier.padding(top = 16.dp))
            // The enabled check matches the guard in the view model's Continue branch, which also
            // ignores the event while nothing is selected or a generation is running.
            Button(
                onClick = { vm.onEvent(AvatarGenderEvent.Continue) },
                enabled = state.selected != null && !state.isGenerating,
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
            ) { Text(stringResource(R.string.avatars_continue)) }
        }
    }
}
