package app.dialog

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.layout.ThemeColors
import com.ramcosta.composedestinations.result.ResultBackNavigator
import revive.app.feature.core.presentation.views.dialogdestination.DialogAction
import revive.app.feature.core.presentation.views.dialogdestination.DialogInputParams
import revive.app.feature.core.presentation.views.dialogdestination.DialogResult

/**
 * The dialog destination's content (DialogRoute): [inputParams]' title, text and buttons. A button
 * sends back a [DialogResult] with its action (POSITIVE or NEGATIVE), back sends DISMISS; the
 * result carries the dialog's id and payload, and goes through [output] to the entry that opened
 * the dialog.
 */
@Composable
fun DialogHandlerView(inputParams: DialogInputParams<*>, output: ResultBackNavigator<DialogResult>) {
    fun answer(action: DialogAction) =
        output.navigateBack(DialogResult(inputParams.dialogId, action, inputParams.payload))

    BackHandler { answer(DialogAction.DISMISS) }
    Column(
        modifier = Modifier.background(ThemeColors.cardBackground, RoundedCornerShape(16.dp)).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        inputParams.title?.let { Text(text = it, color = ThemeColors.cardContent, fontSize = 20.sp) }
        inputParams.content?.let { Text(text = it, color = ThemeColors.cardContent) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            inputParams.negativeBtn?.let { button ->
                TextButton(onClick = { answer(DialogAction.NEGATIVE) }) { Text(text = button.text.orEmpty()) }
            }
            inputParams.positiveBtn?.let { button ->
                TextButton(onClick = { answer(DialogAction.POSITIVE) }) { Text(text = button.text.orEmpty()) }
            }
        }
    }
}
