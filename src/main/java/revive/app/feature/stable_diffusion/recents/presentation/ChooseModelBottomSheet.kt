/*
 * Draws the recent photo sets sheet as a column: a title, one clickable row per recent model with
 * its preview and face, then a button for new photos. Both the rows and the button pass their
 * choice through one lambda, which adds the style and style source from the input and navigates
 * back, so the opener gets them back unchanged.
 */
package revive.app.feature.stable_diffusion.recents.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage
import com.ramcosta.composedestinations.result.ResultBackNavigator
import revive.app.R

/**
 * The recent photo sets sheet: the user's earlier uploads that fit the style, and new photos;
 * the choice goes back to the opener as a [ChooseModelBottomSheetResult] for the same style.
 */
@Composable
fun ChooseModelBottomSheet(input: ChooseModelBottomSheetInputParams, resultNavigator: ResultBackNavigator<ChooseModelBottomSheetResult>) {
    val params = input.params
    // Builds the result from the picked action plus params.style and params.styleSource, so the
    // opener can act on it without keeping track of which style opened the sheet.
    val choose = { action: ChooseModelAction ->
        resultNavigator.navigateBack(ChooseModelBottomSheetResult(action, params.style, params.styleSource))
    }
    Column(Modifier.fillMaxWidth().background(ThemeColors.background).padding(16.dp)) {
        Text(stringResource(R.string.avatars_recents_title), color = ThemeColors.selectedcolor, fontSize = 20.sp)
        // params.models is the same list as users. With no recent models, only the title and the
        // new-photos button show.
        params.models.forEach { model ->
            Row(
                Modifier.fillMaxWidth().padding(vertical = 8.dp).clickable { choose(ChooseModelAction.UseModel(model)) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The null contentDescription leaves the preview unlabelled, and the face text
                // beside it is the row's only text.
                AsyncImage(
                    model = model.previewUri,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.size(56.dp).background(ThemeColors.cardBackground),
                )
                Text(model.face, color = ThemeColors.selectedcolor, modifier = Modifier.padding(start = 12.dp))
            }
        }
        Button(onClick = { choose(ChooseModelAction.OnAddNewPhotoSetClicked) }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
            Text(stringResource(R.string.avatars_recents_new))
        }
    }
}
