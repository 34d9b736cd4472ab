/*
 * Drives the onboarding processing screens from two sources: a local counter that climbs from 0 to
 * 100 in timed steps, and the quiz view model's state and effects. The counter alone sets the
 * percentage, the ticked items and the moment of the rating request. The view model decides what
 * Continue leads to and when a spinner replaces it. The counter, the rating flag and the error
 * text are saveable, so coming back from the rate-app step resumes the count instead of starting
 * over.
 */
package revive.app.feature.onboarding.processing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.events.OnboardingProcessingItem
import app.navigation.TabNavigator
import app.offer.OfferRequest
import app.onboarding.nav.OnboardingRoutes
import app.onboarding.quiz.QuizOnboardingViewModel
import app.onboarding.state.NextClicked
import app.onboarding.state.RateAppRequested
import app.preview.state.ErrorEffect
import app.rate.RateAppEffect
import app.ui.layout.ThemeColors
import kotlinx.coroutines.delay
import onboarding.finish.finishOnboarding
import preferences.UserPreferences
import revive.app.R
import revive.app.feature.core.data.model.error.ReviveError
import revive.app.feature.preview.presentation.model.ProcessingResult
import storage.LocalStore

/** What a processing screen's entry was opened with (its destination's arguments). */
internal data class ProcessingArgs(val processingResult: ProcessingResult, val screenCount: Int, val selectedMotionId: String?)

/**
 * The body of the onboarding's processing screens (counter and customizing): a progress count
 * from 0 to 100 % under [title], with [items] ticked off as it passes them. Halfway, a first-time
 * user is asked to rate the app (RateAppRequested; the view model answers with RateAppEffect and
 * the rate-app step opens over the screen, then comes back). At 100 % Continue sends NextClicked;
 * the view model's OfferRequest finishes the onboarding: Home, with the onboarding offer over it.
 * An ErrorEffect shows its error, and Continue then finishes the onboarding as well.
 */
@Composable
internal fun OnboardingProcessingContent(
    vm: QuizOnboardingViewModel,
    title: Int,
    items: List<OnboardingProcessingItem>,
    args: (NavBackStackEntry) -> ProcessingArgs,
) {
    val context = LocalContext.current
    /**
     * With no tab navigator this is null, and then both the offer request and Continue after an
     * error do nothing.
     */
    val navController = TabNavigator.LocalTabNavigator.current?.navController
    /**
     * The entry is only available when a navigation destination owns the view models. The rate-app
     * route needs it to read this screen's arguments.
     */
    val entry = LocalViewModelStoreOwner.current as? NavBackStackEntry
    val state by vm.uiState.collectAsState()
    var progress by rememberSaveable { mutableStateOf(0) }
    /**
     * This is kept saved so the rating request goes out at most once per back stack entry, even
     * across the trip to the rate-app step.
     */
    var rateAsked by rememberSaveable { mutableStateOf(false) }
    var error by rememberSaveable { mutableStateOf<String?>(null) }
    val prefs = UserPreferences(LocalStore(context))

    /**
     * Keyed on Unit, this runs each time the screen enters composition. It continues from the
     * saved progress, so a count stopped at 60 resumes at 61 and not at 0.
     */
    LaunchedEffect(Unit) {
        while (progress < 100) {
            delay(STEP_MILLIS)
            progress += 1
            // This fires once, the first time the count reaches 50 (about 1.5 s in). It only sends
            // RateAppRequested when the stored RATE_APP_SHOWN flag is not true, and this code
            // never writes that flag.
            if (progress >= 50 && !rateAsked) {
                rateAsked = true
                if (!prefs.preferences.getBoolean(RATE_APP_SHOWN, false)) vm.onEvent(RateAppRequested)
            }
        }
    }
    /**
     * Keyed on the view model, so effects are collected for as long as this screen stays composed
     * with the same view model.
     */
    LaunchedEffect(vm) {
        vm.viewEffects.collect { effect ->
            when (effect) {
                is OfferRequest -> navController?.let { finishOnboarding(it, prefs) }
                is RateAppEffect -> if (navController != null && entry != null) {
                    // The screen's own arguments are passed on, so the rate-app step gets the same
                    // processing result, screen count and motion id.
                    val a = args(entry)
                    navController.navigate(OnboardingRoutes.rateAppRoute(a.processingResult, a.screenCount, a.selectedMotionId))
                }
                is ErrorEffect -> error = errorText(context, effect.error)
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().background(ThemeColors.background).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = stringResource(title), color = ThemeColors.cardContent, fontSize = 24.sp)
        Text(text = "$progress%", color = ThemeColors.cardContent, fontSize = 40.sp)
        LinearProgressIndicator(progress = progress / 100f, color = ThemeColors.primary, modifier = Modifier.fillMaxWidth())
        items.forEachIndexed { index, item ->
            val done = progress >= (index + 1) * 100 / items.size
            Text(
                text = (if (done) "✓ " else "• ") + stringResource(item.titleResId),
                color = if (done) ThemeColors.cardContent else ThemeColors.shieldcolor,
            )
        }
        error?.let { Text(text = it, color = ThemeColors.cardContent) }
        // An error shows the button at once, even before the count reaches 100.
        if (progress >= 100 || error != null) {
            // A spinner stands in for Continue only while a continue is pending, no animation file
            // path has arrived yet and there is no error. Once the path is set, the button shows
            // again.
            if (state.isContinueRequested && state.animationFilePath == null && error == null) {
                CircularProgressIndicator(color = ThemeColors.primary)
            } else {
                // After an error, Continue skips the view model and finishes the onboarding
                // directly.
                Button(
                    onClick = {
                        if (error != null) navController?.let { finishOnboarding(it, prefs) } else vm.onEvent(NextClicked)
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(text = stringResource(R.string.onboarding_continue)) }
            }
        }
    }
}

/**
 * Only a GeneralError brings its own texts, and each missing part falls back on its own. For
 * example, a GeneralError with a title X and no message gives "X", a line break, then the generic
 * message. Every other ReviveError gets both generic strings.
 */
private fun errorText(context: android.content.Context, error: ReviveError): String {
    val general = error as? ReviveError.GeneralError
    val title = general?.title?.resolve(context) ?: context.getString(R.string.error_title_cant_continue)
    val message = general?.messageText?.resolve(context) ?: context.getString(R.string.error_message_something_wrong)
    return "$title\n$message"
}

/**
 * 100 steps of 30 ms make the count take about 3 s, plus frame and scheduling delays.
 */
private const val STEP_MILLIS = 30L
private const val RATE_APP_SHOWN = "rate_app_dialog_shown"
