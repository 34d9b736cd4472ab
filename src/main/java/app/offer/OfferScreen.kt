package app.offer

import android.content.Context
import androidx.activity.compose.BackHandlerKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.hilt.navigation.compose.HiltViewModelKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.ViewModelKt
import androidx.navigation.NavController
import bindings.rememberScreenBindings
import composeutil.ComposeLocals
import kotlin.coroutines.EmptyCoroutineContext
import navigation.NavArgs
import offerstate.OfferState
import restart.ScreenRestarter
import theme.AppTheme
import tracking.AnalyticsTracker
import tracking.LocalAnalyticsTracker

/**
 * The view model may arrive as null; it is resolved in the composition before first use, and the
 * later !! throws if that resolution does not happen.
 */
fun OfferScreen(
    navigator: NavArgs,
    navController: NavController,
    viewModel: SubscriptionViewModel?,
    composer: Composer,
    changed: Int
) {
    val composerImpl = composer.g(295043564)
    // Each parameter owns a pair of bits in changed: mask 6 for navigator, 0x30 for navController,
    // 0x180 for viewModel. An empty pair is filled in dirty with 4 or 2 (or 32 or 16) from the
    // check on that argument.
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.y(navigator)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composerImpl.y(navController)) 32 else 16
    }
    var screenViewModel = viewModel
    // 0x93 keeps bit 0 and the three pairs; 146 (0x92) means bit 0 clear, both argument pairs at
    // their lower value (2, 16) and 0x80 for the view model. Only then, with h() also true, is the
    // body bypassed.
    if (((if ((changed and 0x180) == 0) dirty or 0x80 else dirty) and 0x93) == 146 && composerImpl.h()) {
        composerImpl.D()
    } else {
        composerImpl.p0()
        if ((changed and 1) != 0 && !composerImpl.a0()) {
            composerImpl.D()
        } else {
            // Default argument: the view model is resolved through Hilt.
            composerImpl.v(1890788296)
            val viewModelStoreOwner = LocalViewModelStoreOwner.a(composerImpl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = HiltViewModelKt.a(viewModelStoreOwner, composerImpl)
            composerImpl.v(1729797275)
            // Owners without a default factory get empty creation extras.
            val extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                viewModelStoreOwner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
            val model = ViewModelKt.a(SubscriptionViewModel::class.java, viewModelStoreOwner, factory, extras, composerImpl)
            composerImpl.T(false)
            composerImpl.T(false)
            screenViewModel = model as SubscriptionViewModel
        }
        composerImpl.U()
        // Throws NullPointerException when no view model was passed and the Hilt branch did not
        // run.
        val currentViewModel = screenViewModel!!
        val analyticsTracker = composerImpl.k(LocalAnalyticsTracker) as AnalyticsTracker
        val bindings = rememberScreenBindings(composerImpl)
        val context = composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context
        val viewEffects = currentViewModel.viewEffects
        composerImpl.L(-2057972936)
        // Non-short-circuit or, so every check runs on each pass; switching to || would skip the
        // later checks once one returns true.
        val handlerKeysChanged = composerImpl.y(bindings) or composerImpl.y(context) or
            composerImpl.y(navController) or composerImpl.y(navigator)
        var rememberedHandler = composerImpl.w()
        val empty = Composer.Companion.a
        // The dispatcher is rebuilt when any key check reports true or nothing is stored yet;
        // otherwise the stored one is reused.
        if (handlerKeysChanged || rememberedHandler === empty) {
            val handler = ComposeDispatcher(bindings, context, navController, navigator)
            composerImpl.p(handler)
            rememberedHandler = handler
        }
        val onEffect = rememberedHandler as Function2<Any?, Any?, Any?>
        val lifecycleOwner = ComposeLocals.currentLifecycleOwner(-1984442041, composerImpl, false) as LifecycleOwner
        val lifecycleState = Lifecycle.State.STARTED
        val rememberedScope = composerImpl.w()
        val coroutineScope = (
            (if (rememberedScope === empty) {
                // The scope is created only on the first pass and stored; later passes reuse it.
                androidx.compose.animation.a_2.h(EffectsKt.g(EmptyCoroutineContext, composerImpl), composerImpl)
            } else {
                rememberedScope
            }) as CompositionScopedCoroutineScopeCanceller
        ).b
        composerImpl.L(-884807737)
        val collectorChanged = composerImpl.y(viewEffects) or composerImpl.y(lifecycleOwner)
        // STARTED is both passed to the collector and part of its keys.
        val collectorKeysChanged = composerImpl.K(lifecycleState) or collectorChanged or
            composerImpl.y(coroutineScope) or composerImpl.y(onEffect)
        var collector = composerImpl.w()
        if (collectorKeysChanged || collector === empty) {
            collector = ViewEffectsCollector(viewEffects, lifecycleOwner, coroutineScope, onEffect)
            composerImpl.p(collector)
        }
        val collectEffects = collector as Function2<Any?, Any?, Any?>
        composerImpl.T(false)
        EffectsKt.d(composerImpl, "VIEW_EFFECTS_LAUNCH_KEY", collectEffects)
        composerImpl.T(false)
        val uiState = SnapshotStateKt.a(currentViewModel.uiState, composerImpl, 0)
        // isActive is read from the current state value on each pass and handed to
        // ComposableHelper.
        val isActive = (uiState.value as OfferState).options.isActive
        AppTheme(
            ComposableLambdaKt.c(893243670, composerImpl, ComposableHelper(uiState, currentViewModel, bindings, isActive)),
            composerImpl,
            6
        )
        composerImpl.L(-2057807565)
        val viewModelChanged = composerImpl.y(currentViewModel)
        var rememberedBackHandler = composerImpl.w()
        if (viewModelChanged || rememberedBackHandler === empty) {
            rememberedBackHandler = AnalyticsKt(currentViewModel, 0)
            composerImpl.p(rememberedBackHandler)
        }
        val onBack = rememberedBackHandler as Function0<Unit>
        composerImpl.T(false)
        BackHandlerKt.a(false, onBack, composerImpl, 0, 1)
        composerImpl.L(-2057804314)
        val trackerChanged = composerImpl.y(analyticsTracker)
        var rememberedTracking = composerImpl.w()
        if (trackerChanged || rememberedTracking === empty) {
            rememberedTracking = TrackScreenEffect(analyticsTracker)
            composerImpl.p(rememberedTracking)
        }
        val trackScreen = rememberedTracking as Function2<Any?, Any?, Any?>
        composerImpl.T(false)
        EffectsKt.d(composerImpl, Unit, trackScreen)
    }
    val recomposeScope = composerImpl.V()
    if (recomposeScope != null) {
        // The resolved screenViewModel is captured, not the original argument, so a model resolved
        // through Hilt is handed to the restarter.
        recomposeScope.d = ScreenRestarter(changed, 2, navigator, navController, screenViewModel)
    }
}
