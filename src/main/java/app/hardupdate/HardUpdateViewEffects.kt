package app.hardupdate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.onboarding.ui.Collector
import app.onboarding.ui.ViewEffectsScreen

/**
 * The hard-update screen (HardUpdateRoute), shown instead of the app when Remote Config says this
 * version is too old: [ViewEffectsScreen]'s content, over [collector] (null: the screen's view
 * model from the store).
 */
@Composable
fun HardUpdateViewEffects(collector: Collector?) = ViewEffectsScreen.ViewEffectsContent(collector, currentComposer, 0)
