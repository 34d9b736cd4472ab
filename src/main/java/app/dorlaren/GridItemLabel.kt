/*
 * Renders the localized items-not-found string as a padded label inside a lazy grid item. Content
 * takes that item's scope, so it is called from within a grid item block such as the one
 * ScreenLambda kind 0 adds.
 */
package app.dorlaren

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.wrappers.LabelText
import revive.app.R

object GridItemLabel {
    @Composable
    fun Content(scope: LazyGridItemScope) {
        with(scope) {
            LabelText(
                text = stringResource(R.string.items_not_found),
                modifier = Modifier.padding(start = 8.dp, bottom = 12.dp)
            )
        }
    }
}
