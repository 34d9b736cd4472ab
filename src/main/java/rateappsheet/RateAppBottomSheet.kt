/*
 * Draws the rate-app sheet from the view model's state flow and turns each of the view model's
 * one-off effects into a single navigateBack with a RateAppResult. Input flows one way: taps and
 * text edits become RateAppEvents sent to handleAction, the view model updates uiState, and
 * recomposition swaps the body between the star row, the store prompt and the feedback form. The
 * sheet never changes its own state. openStorePage takes only a Context, so it can be called from
 * anywhere that has one.
 */
package rateappsheet

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.composables.RateAppGradeItem
import app.lambdas.ActionInvoker
import app.ui.layout.ThemeColors
import com.ramcosta.composedestinations.result.ResultBackNavigator
import ratedialog.CloseTapped
import ratedialog.FeedbackChanged
import ratedialog.FeedbackDraft
import ratedialog.RateAppEvent
import ratedialog.RateAppUiModel
import ratedialog.RatingSubmitted
import revive.app.R
import revive.app.feature.rateapp.RateAppResult
import revive.app.feature.rateapp.RateAppViewModel
import revive.app.feature.rateapp.effect.RateAppEffect

/**
 * The rate-app bottom sheet (RateAppBottomSheetDestination): five stars; a rating of 4 or 5 offers
 * the store page, a lower one a feedback form (RateAppViewModel decides). Each way out goes back
 * through [resultNavigator] with its [RateAppResult]; back closes it as DISMISSED. Dismiss, Rate and
 * Send go to the view model through [ActionInvoker] (cases 1 to 3); the stars are [RateAppGradeItem]s.
 */
@Composable
internal fun RateAppBottomSheet(
    resultNavigator: ResultBackNavigator<RateAppResult>,
    viewModel: RateAppViewModel? = null,
) {
    // A passed-in view model takes precedence; otherwise Hilt supplies the one for the current
    // ViewModelStoreOwner, so repeated recompositions reuse the same instance.
    val vm = viewModel ?: hiltViewModel<RateAppViewModel>()
    val state by vm.uiState.collectAsState()
    // LocalContext can only be read during composition, so it is captured here for use inside the
    // effect collector below.
    val context = LocalContext.current

    // ActionInvoker hands its value over as Any?, so it is cast here; anything that is not a
    // RateAppEvent would throw ClassCastException.
    val onAction: (Any?) -> Unit = { vm.handleAction(it as RateAppEvent) }
    // While the sheet is composed, system back is intercepted and handed to ActionInvoker case 1
    // instead of popping the destination directly.
    BackHandler(onBack = ActionInvoker(1, onAction) as () -> Unit)
    // Keyed on the view-model instance, so the collector survives recomposition and restarts only
    // if a different view model is supplied.
    LaunchedEffect(vm) {
        vm.viewEffects.collect { effect ->
            when (effect) {
                // The store is opened before navigating back, and the result is RATED_IN_STORE
                // even if openStorePage found no app to open it.
                RateAppEffect.Rate -> {
                    openStorePage(context)
                    resultNavigator.navigateBack(RateAppResult.RATED_IN_STORE)
                }
                RateAppEffect.SubmitFeedback -> resultNavigator.navigateBack(RateAppResult.FEEDBACK_SENT)
                // Both closing effects give the same result, so the caller cannot tell them apart.
                RateAppEffect.CloseFeedBackDialog, RateAppEffect.Dismiss ->
                    resultNavigator.navigateBack(RateAppResult.DISMISSED)
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth().background(ThemeColors.cardBackground).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Copying the delegated state into a local is what allows the smart cast to FeedbackDraft,
        // since a delegated property cannot be smart-cast.
        when (val model = state) {
            RateAppUiModel.Initial -> {
                Title(stringResource(R.string.rate_app_title))
                Text(text = stringResource(R.string.rate_app_subtitle), color = ThemeColors.cardContent)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each star sends RatingSubmitted with its grade (1 to 5) directly rather than
                    // through ActionInvoker. Because gradeItems is built once at file level, the
                    // list is not rebuilt on recomposition.
                    gradeItems.forEach { item ->
                        Icon(
                            painter = painterResource(item.iconResId),
                            contentDescription = "Rate ${item.grade}",
                            tint = Color.Unspecified,
                            modifier = Modifier.size(36.dp).clickable { vm.handleAction(RatingSubmitted(item.grade)) },
                        )
                    }
                }
            }
            RateAppUiModel.RateInStore -> {
                Title(stringResource(R.string.rate_app_store_title))
                Button(onClick = ActionInvoker(3, onAction) as () -> Unit, modifier = Modifier.fillMaxWidth()) {
                    Text(text = stringResource(R.string.rate_app_store_button))
                }
                CloseButton { vm.handleAction(CloseTapped) }
            }
            is FeedbackDraft -> {
                Title(stringResource(R.string.rate_app_feedback_title))
                // The field is controlled: the text shown comes only from the state, so a
                // keystroke appears only after the view model emits a new FeedbackDraft.
                OutlinedTextField(
                    value = model.feedback,
                    onValueChange = { vm.handleAction(FeedbackChanged(it)) },
                    placeholder = { Text(text = stringResource(R.string.rate_app_feedback_hint)) },
                    modifier = Modifier.fillMaxWidth(),
                )
                // Send stays disabled while the view model reports the draft as not submittable.
                Button(
                    onClick = ActionInvoker(2, onAction) as () -> Unit,
                    enabled = model.isSubmitEnabled,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(text = stringResource(R.string.rate_app_feedback_submit))
                }
                CloseButton { vm.handleAction(CloseTapped) }
            }
        }
    }
}

/** The rating row: five stars, graded 1 to 5. */
private val gradeItems = (1..5).map { RateAppGradeItem(R.drawable.ic_star, it) }

@Composable
private fun Title(text: String) {
    Text(text = text, color = ThemeColors.cardContent, fontSize = 20.sp)
}

@Composable
private fun CloseButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(text = stringResource(R.string.rate_app_close)) }
}

/** The app's page in the Play Store app, else on the web (the rate sheet's and the hard-update screen's). */
internal fun openStorePage(context: Context) {
    val pkg = context.packageName
    // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and starting an
    // activity from a non-Activity context requires it.
    val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(market)
    } catch (e: ActivityNotFoundException) {
        // The web URL is tried only when no app handles the market: scheme.
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$pkg")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e2: ActivityNotFoundException) {
            // When neither intent resolves, the failure is only logged and the caller carries on
            // as if the page had opened.
            Log.w("RateAppBottomSheet", "No app opens the store page", e2)
        }
    }
}
