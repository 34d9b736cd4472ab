/*
 * Renders the post-onboarding offer screen and wires it to a SubscriptionViewModel, calling the
 * composer's group and slot API directly. When no view model is passed, it resolves one through
 * Hilt. It then reads the analytics tracker, bindings and context, and remembers a
 * SubscriptionResultHandler that a lifecycle-aware collector feeds from the view model's
 * viewEffects. The ui state is collected and drawn inside AppTheme, a back handler forwards to the
 * view model, and an effect keyed on Unit tracks the screen. Remembered values come from
 * positional slots, so the order of rememberedValue calls and group starts must stay the same on
 * every pass.
 */
package app.offer

import android.content.Context
import app.compose.bridge.BackHandlerKt
import androidx.compose.runtime.Composer
import app.compose.bridge.CompositionScopedCoroutineScopeCanceller
import app.compose.bridge.EffectsKt
import app.compose.bridge.SnapshotStateKt
import app.compose.bridge.ComposableLambdaKt
import androidx.compose.ui.platform.LocalContext
import app.compose.bridge.HiltViewModelKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.compose.bridge.LocalViewModelStoreOwner
import app.compose.bridge.ViewModelKt
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import bindings.rememberScreenBindings
import composeutil.ComposeLocals
import kotlin.coroutines.EmptyCoroutineContext
import navigation.NavArgs
import offerstate.OfferState
import restart.ScreenRestarter
import theme.AppTheme
import analytics.AnalyticsTracker
import tracking.LocalAnalyticsTracker

/**
 * changed carries per-argument bits from the caller: bits 1-2 for navigator, bits 4-5 for
 * navController, bits 7-8 for viewModel, with bit 0 tested on its own.
 */
fun OfferScreen(
    navigator: NavArgs,
    navController: DestinationsNavigator,
    viewModel: SubscriptionViewModel?,
    composer: Composer,
    changed: Int
) {
    val composerImpl = composer.startRestartGroup(295043564)
    // When the caller left navigator's pair at zero, its state is learned here: 4 if the instance
    // changed since the last pass, 2 if not. A pair the caller supplied is kept as is.
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.changedInstance(navigator)) 4 else 2) or changed
    } else {
        changed
    }
    // navController gets the same treatment in the 0x30 pair: 32 if changed, 16 if the same.
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composerImpl.changedInstance(navController)) 32 else 16
    }
    var screenViewModel = viewModel
    // 0x93 keeps bit 0 and the three pairs; 146 (0x92) means bit 0 clear, both argument pairs at
    // their lower value (2, 16) and 0x80 for the view model. Only then, with getSkipping() also true, is the
    // body bypassed.
    if (((if ((changed and 0x180) == 0) dirty or 0x80 else dirty) and 0x93) == 146 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        composerImpl.startDefaults()
        // With bit 0 set and defaults still valid, the default block is skipped and the passed
        // viewModel is used as given.
        if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
            composerImpl.skipToGroupEnd()
        } else {
            // Default argument: the view model is resolved through Hilt.
            composerImpl.startReplaceableGroup(1890788296)
            // With no ViewModelStoreOwner in scope, this throws IllegalStateException instead of
            // composing.
            val viewModelStoreOwner = LocalViewModelStoreOwner.getCurrent(composerImpl, 0)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = HiltViewModelKt.createHiltViewModelFactory(viewModelStoreOwner, composerImpl, 0)
            composerImpl.startReplaceableGroup(1729797275)
            val extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                viewModelStoreOwner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
            val model = ViewModelKt.viewModel(SubscriptionViewModel::class.java, viewModelStoreOwner, null, factory, extras, composerImpl, 0, 0)
            composerImpl.endReplaceableGroup()
            composerImpl.endReplaceableGroup()
            screenViewModel = model as SubscriptionViewModel
        }
        composerImpl.endDefaults()
        // This throws if viewModel was passed as null while the default block was skipped.
        val currentViewModel = screenViewModel!!
        val analyticsTracker = app.compose.bridge.Composer.consume(composerImpl, LocalAnalyticsTracker) as AnalyticsTracker
        val bindings = rememberScreenBindings(composerImpl)
        val context = app.compose.bridge.Composer.consume(composerImpl, LocalContext) as Context
        val viewEffects = currentViewModel.viewEffects
        composerImpl.startReplaceGroup(-2057972936)
        val handlerKeysChanged = composerImpl.changedInstance(bindings) or composerImpl.changedInstance(context) or
            composerImpl.changedInstance(navController) or composerImpl.changedInstance(navigator)
        // This slot holds Composer.Empty on first composition, so the handler is built then. It is
        // rebuilt whenever any of its four captured inputs changes identity.
        var rememberedHandler = composerImpl.rememberedValue()
        val empty = Composer.Empty
        if (handlerKeysChanged || rememberedHandler === empty) {
            val handler = SubscriptionResultHandler(bindings, context, navController, navigator)
            composerImpl.updateRememberedValue(handler)
            rememberedHandler = handler
        }
        val onEffect = rememberedHandler as Function2<Any?, Any?, Any?>
        val lifecycleOwner = ComposeLocals.currentLifecycleOwner(-1984442041, composerImpl, false) as LifecycleOwner
        val lifecycleState = Lifecycle.State.STARTED
        val rememberedScope = composerImpl.rememberedValue()
        // The coroutine scope is created once from this composer and stored, then unwrapped on
        // every pass, so later passes reuse the same scope.
        val coroutineScope = CompositionScopedCoroutineScopeCanceller.getCoroutineScope(
            (if (rememberedScope === empty) {
                CompositionScopedCoroutineScopeCanceller.CompositionScopedCoroutineScopeCanceller(EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext, composerImpl)).also { composerImpl.updateRememberedValue(it) }
            } else {
                rememberedScope
            })
        )
        composerImpl.startReplaceGroup(-884807737)
        val collectorChanged = composerImpl.changedInstance(viewEffects) or composerImpl.changedInstance(lifecycleOwner)
        // The collector is rebuilt when the flow, lifecycle owner, target state STARTED, scope or
        // effect handler changes. onEffect is cast to a suspend function type for it.
        val collectorKeysChanged = composerImpl.changed(lifecycleState) or collectorChanged or
            composerImpl.changedInstance(coroutineScope) or composerImpl.changedInstance(onEffect)
        var collector = composerImpl.rememberedValue()
        if (collectorKeysChanged || collector === empty) {
            collector = LifecycleFlowCollector(viewEffects, lifecycleOwner, coroutineScope, onEffect as suspend (Any?) -> Unit)
            composerImpl.updateRememberedValue(collector)
        }
        val collectEffects = collector as Function2<Any?, Any?, Any?>
        composerImpl.endReplaceGroup()
        // The key is a constant string, so it stays identical across passes; only collectEffects
        // can differ between passes.
        EffectsKt.LaunchedEffect("VIEW_EFFECTS_LAUNCH_KEY", collectEffects, composerImpl, 6)
        composerImpl.endReplaceGroup()
        val uiState = SnapshotStateKt.collectAsState(currentViewModel.uiState, null, composerImpl, 0, 1)
        // The current ui state is cast to OfferState here; any other value throws.
        val isActive = (uiState.value as OfferState).options.isActive
        AppTheme(
            ComposableLambdaKt.rememberComposableLambda(893243670, true, ComposableHelper(uiState, currentViewModel, bindings, isActive), composerImpl, 54),
            composerImpl,
            6
        )
        composerImpl.startReplaceGroup(-2057807565)
        val viewModelChanged = composerImpl.changedInstance(currentViewModel)
        var rememberedBackHandler = composerImpl.rememberedValue()
        if (viewModelChanged || rememberedBackHandler === empty) {
            // The back callback is remembered per view model instance and rebuilt only when that
            // instance changes.
            rememberedBackHandler = AnalyticsKt(currentViewModel, 0)
            composerImpl.updateRememberedValue(rememberedBackHandler)
        }
        val onBack = rememberedBackHandler as Function0<Unit>
        composerImpl.endReplaceGroup()
        BackHandlerKt.BackHandler(false, onBack, composerImpl, 0, 1)
        composerImpl.startReplaceGroup(-2057804314)
        val trackerChanged = composerImpl.changedInstance(analyticsTracker)
        var rememberedTracking = composerImpl.rememberedValue()
        if (trackerChanged || rememberedTracking === empty) {
            rememberedTracking = TrackScreenEffect(analyticsTracker)
            composerImpl.updateRememberedValue(rememberedTracking)
        }
        val trackScreen = rememberedTracking as Function2<Any?, Any?, Any?>
        composerImpl.endReplaceGroup()
        // The effect is keyed on Unit, which never changes, so recompositions never supply a new
        // key for it.
        EffectsKt.LaunchedEffect(Unit, trackScreen, composerImpl, 6)
    }
    val recomposeScope = composerImpl.endRestartGroup()
    if (recomposeScope != null) {
        // The restarter captures the resolved view model rather than the raw argument, together
        // with changed, so a standalone re-run reuses the same instance.
        recomposeScope.updateScope(ScreenRestarter(changed, 2, navigator, navController, screenViewModel))
    }
}
