/*
 * Lays out a centred column of title, explanation and two buttons, and reports the user's choice
 * as a Boolean through the ResultBackNavigator the opening screen listens on. The
 * explicit-Composer content entry only forwards this object, the navigator, modifier, composer and
 * change mask to TermsAgreementScreenBridge.Content. Content keeps no state of its own, so each
 * gesture ends in a single navigateBack call that both delivers the result and pops this screen.
 */
package app.terms

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.bridge.TermsAgreementScreenBridge
import app.ui.layout.ThemeColors
import com.ramcosta.composedestinations.result.ResultBackNavigator
import revive.app.R

/**
 * The terms-agreement screen (TermsAgreementDestination), shown before an avatar is made: what
 * happens to the photos, and the terms. "I agree" sends back true, "Not now" and back false, to
 * the screen that opened it.
 */
object TermsAgreementScreen {

    /** The destination's explicit-Composer entry point. */
    fun content(resultListener: ResultBackNavigator<Boolean>, modifier: Modifier?, composer: Composer, changed: Int) =
        TermsAgreementScreenBridge.Content(this, resultListener, modifier, composer, changed)

    /**
     * A null modifier falls back to a plain Modifier, so callers that pass none still get the
     * full-screen layout.
     */
    @Composable
    fun Content(resultListener: ResultBackNavigator<Boolean>, modifier: Modifier?) {
        // Intercepts system back while this screen is composed, so leaving by gesture delivers
        // false rather than popping with no value at all.
        BackHandler { resultListener.navigateBack(result = false) }
        // Fills the screen on the theme background with 24dp insets; spacedBy with
        // CenterVertically keeps 16dp between items and centres the whole group vertically.
        Column(
            modifier = (modifier ?: Modifier).fillMaxSize().background(ThemeColors.background).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = stringResource(R.string.terms_title), color = ThemeColors.cardContent, fontSize = 24.sp)
            Text(text = stringResource(R.string.terms_message), color = ThemeColors.cardContent)
            // Full width, so agreeing is the main target; navigateBack(result = true) sets the
            // result and pops this screen in one call.
            Button(onClick = { resultListener.navigateBack(result = true) }, modifier = Modifier.fillMaxWidth()) {
                Text(text = stringResource(R.string.terms_agree))
            }
            // Sends the same false as back, so the opener cannot tell declining from leaving.
            TextButton(onClick = { resultListener.navigateBack(result = false) }) { Text(text = stringResource(R.string.terms_decline)) }
        }
    }
}
