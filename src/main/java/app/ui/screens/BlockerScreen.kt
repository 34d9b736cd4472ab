/*
 * Shows a full-screen notice with a title, a message and two text buttons, and hands every user
 * action to ScreenViewModel as an event. A LaunchedEffect collects the view model's effects and
 * acts on each one: it writes to the clipboard, starts a mail app, or finishes the activity. The
 * system back gesture is caught and sent as BackEvent, so the screen itself never pops.
 */
package app.ui.screens

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.support.ContactSupport
import app.support.CopyAccountId
import app.support.SupportSettings
import app.ui.layout.ThemeColors
import contract.BackEvent
import contract.CopyUserIdEvent
import contract.RefreshEvent
import revive.app.R

/**
 * The blocker screen (BlockerScreenDestination, "illinois_blocker_screen"), shown instead of the
 * app when Remote Config blocks it for the user's region: it says so; there is no way past it.
 * [ScreenViewModel] answers its buttons: copy the account id, write to support; back leaves the app.
 */
@Composable
fun BlockerScreen(vm: ScreenViewModel = hiltViewModel()) {
    // The context is read during composition so the effect collector can use it for the clipboard,
    // intents and finishing.
    val context = LocalContext.current
    // Keyed on vm, so collection starts once and is restarted only if a different view model
    // instance arrives. It is cancelled when the screen leaves composition.
    LaunchedEffect(vm) {
        // Each effect is handled in the order it is emitted. collect only returns when the effect
        // flow ends.
        vm.viewEffects.collect { effect ->
            when (effect) {
                is CopyAccountId -> (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText("account id", effect.id))
                is ContactSupport -> contactSupport(context, effect.userId)
                // This branch matches the SupportSettings object by identity. If the context is
                // not an Activity, the safe cast gives null and nothing happens.
                SupportSettings -> (context as? Activity)?.finish()
            }
        }
    }
    // Back is intercepted rather than passed to the navigator, so the view model alone decides
    // what leaving means.
    BackHandler { vm.onEvent(BackEvent) }
    // The 16dp spacing is centred vertically, so the four elements sit as a block in the middle of
    // the screen.
    Column(
        modifier = Modifier.fillMaxSize().background(ThemeColors.background).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = stringResource(R.string.blocker_title), color = ThemeColors.cardContent, fontSize = 24.sp)
        Text(text = stringResource(R.string.blocker_message), color = ThemeColors.cardContent)
        // This button sends RefreshEvent. Any result comes back through viewEffects.
        TextButton(onClick = { vm.onEvent(RefreshEvent) }) { Text(stringResource(R.string.blocker_contact_support)) }
        // The view model answers with CopyAccountId, which puts the id on the clipboard under the
        // label "account id".
        TextButton(onClick = { vm.onEvent(CopyUserIdEvent) }) { Text(stringResource(R.string.blocker_copy_id)) }
    }
}

/**
 * Builds a support email prefilled with subject and account id and hands it to whatever mail app
 * answers.
 */
private fun contactSupport(context: Context, userId: String) {
    // ACTION_SENDTO with a mailto URI limits the handlers to email apps. SupportSettings supplies
    // the address and subject.
    val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SupportSettings.email))
        .putExtra(Intent.EXTRA_SUBJECT, SupportSettings.subject)
        .putExtra(Intent.EXTRA_TEXT, "Account ID: $userId")
    // With no mail app installed, startActivity throws, and the catch keeps the screen alive.
    try {
        context.startActivity(mail)
    } catch (e: ActivityNotFoundException) {
        // The failure is only logged: the user sees no message and stays on the screen.
        Log.w("BlockerScreen", "No mail app for support", e)
    }
}
