package revive.app.feature.result.presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.layout.ThemeColors
import com.ramcosta.composedestinations.result.ResultBackNavigator
import revive.app.R

/** What the user chose on the exit sheet the result screen opens when they leave it. */
enum class ExitBottomSheetAction {
    /** Leave the result. */
    EXIT,
}

/**
 * The sheet shown when the user leaves the result screen: exit, or stay (which closes the sheet
 * and sends nothing back). The choice goes back to the result screen through [output].
 */
@Composable
fun ExitBottomSheet(output: ResultBackNavigator<ExitBottomSheetAction>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeColors.cardBackground, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = stringResource(R.string.exit_sheet_title), color = ThemeColors.cardContent, fontSize = 20.sp)
        Button(
            onClick = { output.navigateBack(ExitBottomSheetAction.EXIT) },
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
        ) {
            Text(text = stringResource(R.string.exit_sheet_exit))
        }
        TextButton(onClick = { output.navigateBack() }) {
            Text(text = stringResource(R.string.exit_sheet_stay), color = ThemeColors.bodyText)
        }
    }
}
