/*
 * Draws the Search tab as one lazy column driven by SearchViewModel's state: a header row with the
 * query field and its buttons, then either a browse view (recent queries, latest motions) or a
 * results view for the submitted query. Every user action goes back to the view model as a
 * SearchEvent. The effects it sends are handed to a handler resolved in searchEffects, which is
 * the nav host's TabNavigator by default. The field's tap is reported through an interaction
 * source rather than a click modifier.
 */
package app.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.navigation.TabNavigator
import app.ui.layout.ThemeColors
import favourites.MotionRow
import revive.app.R

/**
 * The Search tab screen (route `search_screen`): a query field, the recent queries, and either
 * the newest motions or what the submitted query found.
 */
object SearchComposable {

    /**
     * [navController] moves to the screens this one opens; [onEffect], when given, receives the
     * effects that need another screen's route builder (opening a motion).
     */
    @JvmStatic
    @Composable
    fun Render(vm: SearchViewModel, navController: NavController?) {
        // Passing no onEffect makes effects go to the surrounding TabNavigator.
        SearchScreen(vm, navController, onEffect = null)
    }
}

/** [onEffect], else the nav host's [TabNavigator] (outside a nav host: none). */
@Composable
private fun searchEffects(onEffect: ((SearchEffect) -> Unit)?): ((SearchEffect) -> Unit)? {
    val tabs = TabNavigator.LocalTabNavigator.current
    // An explicit onEffect wins; otherwise each effect is forwarded to the navigator's
    // onSearchEffect, and with neither the result is null and effects are dropped.
    return onEffect ?: tabs?.let { { effect: SearchEffect -> it.onSearchEffect(effect) } }
}

@Composable
fun SearchScreen(
    vm: SearchViewModel,
    navController: NavController?,
    onEffect: ((SearchEffect) -> Unit)?,
) {
    val state by vm.uiState.collectAsStateWithLifecycle()
    val effects = searchEffects(onEffect)
    // Keyed on vm, so the collector starts once per view model and keeps the handler that was
    // resolved when it started.
    LaunchedEffect(vm) {
        vm.viewEffects.collect { effect -> effects?.invoke(effect) }
    }
    // Remembered so that the same source, and the collector keyed on it, outlive recompositions;
    // the field reports its presses into it.
    val fieldInteraction = remember { MutableInteractionSource() }
    LaunchedEffect(fieldInteraction) {
        // Only Release counts, so a press that is cancelled, for example by a scroll, sends no
        // QueryFieldTapped, while each completed tap sends one.
        fieldInteraction.interactions.collect { if (it is PressInteraction.Release) vm.onEvent(SearchEvent.QueryFieldTapped) }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.themecolor)
            .statusBarsPadding(),
    ) {
        item {
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Every keystroke goes through QueryChanged and comes back as state.query; the
                // IME's Search key sends Submit, the same as the button beside the field.
                OutlinedTextField(
                    value = state.query,
                    onValueChange = { vm.onEvent(SearchEvent.QueryChanged(it)) },
                    modifier = Modifier.weight(1f),
                    singleLine = true,
                    placeholder = { Text(stringResource(R.string.search_hint)) },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { vm.onEvent(SearchEvent.Submit) }),
                    interactionSource = fieldInteraction,
                    colors = TextFieldDefaults.outlinedTextFieldColors(textColor = ThemeColors.selectedcolor),
                )
                // The clear button exists only while there is text to clear.
                if (state.query.isNotEmpty()) {
                    TextButton(onClick = { vm.onEvent(SearchEvent.ClearQuery) }) {
                        Text(stringResource(R.string.search_clear), color = ThemeColors.shieldcolor)
                    }
                }
                TextButton(onClick = { vm.onEvent(SearchEvent.Submit) }) {
                    Text(stringResource(R.string.search_action), color = ThemeColors.selectedcolor)
                }
            }
        }

        val results = state.results
        // Results mode needs both a submitted query and a results list; if either is missing, the
        // browse view shows instead.
        if (state.submittedQuery == null || results == null) {
            if (state.recentSearches.isNotEmpty()) {
                item {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        SectionTitle(stringResource(R.string.search_recent))
                        TextButton(onClick = { vm.onEvent(SearchEvent.ClearRecentSearches) }) {
                            Text(stringResource(R.string.search_clear_recent), color = ThemeColors.shieldcolor)
                        }
                    }
                }
                // Keys carry a section prefix so a recent query and a motion never share a key in
                // this one column, e.g. "recent_cats" beside "latest_12"; entries within
                // recentSearches must still be distinct.
                items(state.recentSearches, key = { "recent_$it" }) { query ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { vm.onEvent(SearchEvent.RecentSearchClicked(query)) }
                            .padding(horizontal = 16.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(query, color = ThemeColors.selectedcolor, modifier = Modifier.weight(1f))
                        // The remove button sits inside the clickable row; it consumes its own
                        // tap, so only RecentSearchRemoved is sent, not RecentSearchClicked.
                        TextButton(onClick = { vm.onEvent(SearchEvent.RecentSearchRemoved(query)) }) {
                            Text(stringResource(R.string.search_remove), color = ThemeColors.shieldcolor)
                        }
                    }
                }
            }
            // In browse mode, a running search shows its spinner above the latest motions, which
            // stay listed.
            if (state.isSearching) {
                item { Progress() }
            }
            // In browse mode, the empty hint appears only when there are neither latest motions
            // nor recent queries, so the column is never left with just the header.
            if (state.latestMotions.isNotEmpty()) {
                item { SectionTitle(stringResource(R.string.search_latest)) }
                items(state.latestMotions, key = { "latest_${it.id}" }) { motion ->
                    MotionRow(motion, onClick = { vm.onEvent(SearchEvent.MotionClicked(motion)) })
                }
            } else if (state.recentSearches.isEmpty()) {
                item { Hint(stringResource(R.string.search_empty)) }
            }
        } else {
            item { SectionTitle(stringResource(R.string.search_results, state.submittedQuery ?: "")) }
            // While a search runs, the spinner shows but the previous results stay listed under
            // it; the no-results hint shows only once a search has finished with an empty list.
            if (state.isSearching) {
                item { Progress() }
            } else if (results.isEmpty()) {
                item { Hint(stringResource(R.string.search_no_results)) }
            }
            items(results, key = { "result_${it.id}" }) { motion ->
                MotionRow(motion, onClick = { vm.onEvent(SearchEvent.MotionClicked(motion)) })
            }
        }
    }
}

/**
 * SectionTitle, Hint and Progress give every section one shared look; Progress matches the Profile
 * screen's loading spinner.
 */
@Composable
private fun SectionTitle(text: String) {
    Text(
        text,
        color = ThemeColors.selectedcolor,
        fontSize = 18.sp,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
    )
}

@Composable
private fun Hint(text: String) {
    Text(text, color = ThemeColors.shieldcolor, modifier = Modifier.padding(16.dp))
}

@Composable
private fun Progress() {
    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = ThemeColors.selectedcolor)
    }
}
