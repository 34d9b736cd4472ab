/*
 * Builds the root Compose tree for the activity: a navigation controller with a bottom sheet
 * navigator, an animated nav host engine, a scrim alpha animated from the sheet state, a media
 * player, a screen model and a Hilt-created MainViewModel. Most objects are held in the composer's
 * slot storage: they are created on the first pass, when the slot still holds Composer.Empty, and
 * reused afterwards. Two lifecycle-aware effects link the view model and the controller in both
 * directions: back stack entries flow to the view model, and the view model's navigation events
 * flow back to the controller. Everything built here goes to the app theme's content, and then a
 * preference-driven navigation effect runs on the same controller.
 */
package app.main

import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import app.compose.bridge.TransitionKt
import app.compose.bridge.ModalBottomSheetKt
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SwipeableDefaults
import androidx.compose.runtime.Composer
import app.compose.bridge.CompositionScopedCoroutineScopeCanceller
import app.compose.bridge.EffectsKt
import app.compose.bridge.SnapshotStateKt
import app.compose.bridge.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalLifecycleOwner
import app.compose.bridge.HiltViewModelKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.compose.bridge.LocalViewModelStoreOwner
import app.compose.bridge.ViewModelKt
import androidx.navigation.Navigator
import app.compose.bridge.NavHostControllerKt
import app.compose.bridge.AnimatedNavHostEngineKt
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.ramcosta.composedestinations.animations.defaults.DestinationEnterTransition
import com.ramcosta.composedestinations.animations.defaults.DestinationExitTransition
import com.ramcosta.composedestinations.animations.defaults.RootNavGraphDefaultAnimations
import com.ramcosta.composedestinations.spec.NavHostEngine
import app.analytics.events.ReviveEvents
import revive.app.mivovia.WrappedFlow
import navigation.NavHostHelper
import app.player.PlayerFactory
import revive.app.MainActivity
import screen.ScreenModel
import ui.GrpcChannels
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Root content of [MainActivity].
 */
class MainActivityContent(private val activity: MainActivity) :
    Function2<Composer, Int, Unit> {

    @OptIn(androidx.compose.runtime.InternalComposeApi::class, com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        // Content alignment handed to the nav host engine below.
        val alignment = Alignment.Center
        // Sentinel that rememberedValue returns for a slot that was never written; each remember
        // block below compares against it by identity to decide whether to create its value.
        val empty = Composer.Empty
        // When the low two bits of changed equal 2 and composer.skipping is true, nothing below is
        // rebuilt.
        if ((changed and 3) == 2 && composer.skipping) {
            // Leaves everything from the previous pass in place, including remembered values and
            // running effects.
            composer.skipToGroupEnd()
        } else {
            // Runs first on every pass that is not skipped.
            activity.Setup(0, composer)
            // No extra navigators are passed here; the bottom sheet navigator is added to this
            // controller's provider further down.
            val controller = NavHostControllerKt.rememberNavController(arrayOf<Navigator<*>>(), composer, 0)

            // Remembered transitions for the nav host engine
            composer.startReplaceGroup(784186375)
            // Each of the four transitions is read once from a fresh RootNavGraphDefaultAnimations
            // and stored in its own group, so later passes reuse the stored objects instead of
            // building new defaults.
            var enterValue = composer.rememberedValue()
            if (enterValue === empty) {
                enterValue = RootNavGraphDefaultAnimations().enterTransition
                composer.updateRememberedValue(enterValue)
            }
            val enterTransition = enterValue as DestinationEnterTransition
            composer.endReplaceGroup()
            composer.startReplaceGroup(784189062)
            var exitValue = composer.rememberedValue()
            if (exitValue === empty) {
                exitValue = RootNavGraphDefaultAnimations().exitTransition
                composer.updateRememberedValue(exitValue)
            }
            val exitTransition = exitValue as DestinationExitTransition
            composer.endReplaceGroup()
            composer.startReplaceGroup(784191845)
            var popEnterValue = composer.rememberedValue()
            if (popEnterValue === empty) {
                popEnterValue = RootNavGraphDefaultAnimations().popEnterTransition
                composer.updateRememberedValue(popEnterValue)
            }
            val popEnterTransition = popEnterValue as DestinationEnterTransition
            composer.endReplaceGroup()
            composer.startReplaceGroup(784194564)
            var popExitValue = composer.rememberedValue()
            if (popExitValue === empty) {
                popExitValue = RootNavGraphDefaultAnimations().popExitTransition
                composer.updateRememberedValue(popExitValue)
            }
            val popExitTransition = popExitValue as DestinationExitTransition
            composer.endReplaceGroup()
            // A new holder is built on each pass, but only from the four remembered transitions.
            var animations = RootNavGraphDefaultAnimations(enterTransition, exitTransition, popEnterTransition, popExitTransition)
            // The engine captures the animations and alignment only on first creation, so later
            // changes to them are not picked up. rememberAnimatedNavHostEngine also registers the
            // animated destination styles before it remembers the engine.
            val navHostEngine: NavHostEngine = AnimatedNavHostEngineKt.rememberAnimatedNavHostEngine(alignment, animations, emptyMap(), composer, 0, 0)

            // The sheet state starts Hidden with the default swipe animation spec; it backs both
            // the bottom sheet navigator and the scrim transition below.
            val sheetState = ModalBottomSheetKt.rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, SwipeableDefaults.AnimationSpec, null, true, composer, 0, 4)
            composer.startReplaceGroup(784205959)
            var navigatorValue = composer.rememberedValue()
            if (navigatorValue === empty) {
                // Created once around sheetState; this remember is not keyed, so a different
                // sheetState instance would not produce a new navigator.
                navigatorValue = BottomSheetNavigator(sheetState)
                composer.updateRememberedValue(navigatorValue)
            }
            val bottomSheetNavigator = navigatorValue as BottomSheetNavigator
            composer.endReplaceGroup()
            // Called on every pass that is not skipped, each time with the same remembered
            // navigator instance.
            controller.navigatorProvider.addNavigator(bottomSheetNavigator)

            // Scrim alpha: 0 while the sheet is in its first state, 1 otherwise
            val transition = TransitionKt.updateTransition(sheetState.currentValue as ModalBottomSheetValue, null, composer, 0, 2)
            composer.startReplaceableGroup(-1338768149)
            val converter = Float.VectorConverter
            composer.startReplaceableGroup(-142660079)
            // currentState is where the transition sits now and targetState is where it is
            // heading; an alpha is looked up for each so the animation can interpolate between
            // them.
            val initialValue = transition.currentState as ModalBottomSheetValue
            composer.startReplaceGroup(-801267343)
            // ModalBottomSheetValue declares Hidden, Expanded and HalfExpanded in that order, so
            // Hidden maps to 0 and both visible states map to 1; for example, Hidden to Expanded
            // gives initialAlpha 0 and targetAlpha 1.
            val initialAlpha = when (initialValue.ordinal) {
                0 -> 0.0f
                1, 2 -> 1.0f
                else -> throw NoWhenBranchMatchedException()
            }
            composer.endReplaceGroup()
            val targetValue = transition.targetState as ModalBottomSheetValue
            composer.startReplaceGroup(-801267343)
            val targetAlpha = when (targetValue.ordinal) {
                0 -> 0.0f
                1, 2 -> 1.0f
                else -> throw NoWhenBranchMatchedException()
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(1797880586)
            // Default tween: 300 milliseconds with FastOutSlowIn easing.
            val spec = tween<Float>()
            composer.endReplaceGroup()
            // Returns an animated value state that follows the sheet: Hidden to Expanded runs from
            // 0 to 1 over the tween, and the reverse runs from 1 to 0; the value is read inside
            // the theme content.
            val scrimAlpha = TransitionKt.createTransitionAnimation(transition, initialAlpha, targetAlpha, spec, converter, "FloatAnimation", composer, 0)
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // Receives the same controller that the nav host engine and the effects below use.
            activity.TrackScreenViews(controller, activity.analytics, composer, 0)
            // This owner goes to the theme content; each effect below reads LocalLifecycleOwner
            // again for its own collector.
            val lifecycleOwner = composer.consume(LocalLifecycleOwner) as LifecycleOwner
            val playerState = PlayerFactory.rememberPlayer(activity.exoPlayerCache, 0, composer, 0, 14)
            composer.startReplaceGroup(784232516)
            var modelValue = composer.rememberedValue()
            // Built once from the activity's dependencies and never rebuilt, because this remember
            // is not keyed on any of them.
            if (modelValue === empty) {
                modelValue = ScreenModel(
                    activity,
                    activity.appDispatchers,
                    activity.coroutineScopeProvider,
                    ReviveEvents(activity.analytics, 3),
                    activity.instanceIdProvider,
                    activity.userPrefs
                )
                composer.updateRememberedValue(modelValue)
            }
            val screenModel = modelValue as ScreenModel
            composer.endReplaceGroup()

            composer.startReplaceableGroup(1890788296)
            // Without an owner in LocalViewModelStoreOwner no view model can be scoped, so
            // composition fails with IllegalStateException.
            val storeOwner = LocalViewModelStoreOwner.getCurrent(composer, 0)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = HiltViewModelKt.createHiltViewModelFactory(storeOwner, composer, 0)
            composer.startReplaceableGroup(1729797275)
            // Owners that supply default creation extras pass them to the factory; all others get
            // CreationExtras.Empty.
            val creationExtras = if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelCreationExtras
            } else CreationExtras.Empty
            // The store keeps one MainViewModel per owner, so recompositions get back the same
            // instance rather than a new one.
            val model = ViewModelKt.viewModel(MainViewModel::class.java, storeOwner, null, factory, creationExtras, composer, 0, 0)
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            val viewModel = model as MainViewModel
            // Parts of the theme content that read this state recompose whenever viewModel.uiState
            // emits.
            val uiState = SnapshotStateKt.collectAsState(viewModel.uiState, null, composer, 0, 1)
            // A new wrapper over controller.currentBackStackEntryFlow is built on every pass and is one of the inputs
            // checked before rebuilding the back stack collector.
            val backStackFlow = WrappedFlow(controller.currentBackStackEntryFlow, 8)

            // Back stack changes are forwarded to the view model while started
            composer.startReplaceGroup(784259845)
            // changedInstance compares by identity, so the handler is rebuilt only when a
            // different view model instance arrives.
            val viewModelChanged = composer.changedInstance(viewModel)
            var handlerValue = composer.rememberedValue()
            if (viewModelChanged || handlerValue === empty) {
                handlerValue = NavDestinationThemeLambda(viewModel)::invoke
                composer.updateRememberedValue(handlerValue)
            }
            val onBackStackValue = handlerValue as suspend (Any?) -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(-1984442041)
            val effectOwner = composer.consume(LocalLifecycleOwner) as LifecycleOwner
            val minState = Lifecycle.State.STARTED
            // The scope wrapper is created once at this call site and reused, so the collector
            // launches its per-value blocks into the same scope on every pass.
            var scopeValue = composer.rememberedValue()
            if (scopeValue === empty) {
                val canceller = CompositionScopedCoroutineScopeCanceller.CompositionScopedCoroutineScopeCanceller(EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext, composer))
                composer.updateRememberedValue(canceller)
                scopeValue = canceller
            }
            val effectScope = CompositionScopedCoroutineScopeCanceller.getCoroutineScope(scopeValue)
            composer.startReplaceGroup(-884807737)
            // If any of these five inputs differs from the last pass, the collector is rebuilt;
            // the flow wrapper is a new object on each pass, so a rebuild happens on every pass
            // that is not skipped.
            val effectChanged = composer.changedInstance(backStackFlow) or composer.changedInstance(effectOwner) or composer.changed(minState) or
                composer.changedInstance(effectScope) or composer.changedInstance(onBackStackValue)
            var effectValue = composer.rememberedValue()
            if (effectChanged || effectValue === empty) {
                // Collects back stack entries only while the lifecycle is at least STARTED and
                // hands each entry to the handler through a BlockLauncher on effectScope.
                effectValue = LifecycleFlowCollector(backStackFlow, effectOwner, effectScope, onBackStackValue)
                composer.updateRememberedValue(effectValue)
            }
            val effect = effectValue as Function2<Any?, Any?, Any?>
            composer.endReplaceGroup()
            // LaunchedEffect restarts only when its key changes; with this constant key, the block
            // captured on the first pass keeps running until this call leaves composition.
            EffectsKt.LaunchedEffect("VIEW_EFFECTS_LAUNCH_KEY", effect, composer, 6)
            composer.endReplaceGroup()

            // Navigation events from the view model are applied to the controller while started
            composer.startReplaceGroup(784269795)
            // Rebuilt only when rememberNavController hands back a different controller instance.
            val controllerChanged = composer.changedInstance(controller)
            var navigationValue = composer.rememberedValue()
            if (controllerChanged || navigationValue === empty) {
                navigationValue = NavResultHandlerLambda(controller)::invoke
                composer.updateRememberedValue(navigationValue)
            }
            val onNavigationEvent = navigationValue as suspend (Any?) -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(-1984442041)
            val eventsOwner = composer.consume(LocalLifecycleOwner) as LifecycleOwner
            var eventsScopeValue = composer.rememberedValue()
            if (eventsScopeValue === empty) {
                val canceller = CompositionScopedCoroutineScopeCanceller.CompositionScopedCoroutineScopeCanceller(EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext, composer))
                composer.updateRememberedValue(canceller)
                eventsScopeValue = canceller
            }
            val eventsScope = CompositionScopedCoroutineScopeCanceller.getCoroutineScope(eventsScopeValue)
            composer.startReplaceGroup(-884807737)
            // Read on each pass; if the view model returns the same flow object, the collector
            // below is reused.
            val navigationEvents = viewModel.navigationEvents
            val eventsChanged = composer.changedInstance(navigationEvents) or composer.changedInstance(eventsOwner) or composer.changed(minState) or
                composer.changedInstance(eventsScope) or composer.changedInstance(onNavigationEvent)
            var eventsEffectValue = composer.rememberedValue()
            if (eventsChanged || eventsEffectValue === empty) {
                // Each navigation event goes through a BlockLauncher on eventsScope, and
                // collection pauses while the lifecycle is below STARTED.
                eventsEffectValue = LifecycleLaunchCollector(navigationEvents, eventsOwner, eventsScope, onNavigationEvent)
                composer.updateRememberedValue(eventsEffectValue)
            }
            val eventsEffect = eventsEffectValue as Function2<Any?, Any?, Any?>
            composer.endReplaceGroup()
            // Uses the same constant key as the back stack effect, but from a separate call site,
            // so each effect keeps its own remembered state.
            EffectsKt.LaunchedEffect("VIEW_EFFECTS_LAUNCH_KEY", eventsEffect, composer, 6)
            composer.endReplaceGroup()

            // AppThemeContent captures everything built above, and the remembered composable
            // lambda takes the fresh AppThemeContent on each pass.
            GrpcChannels.AppTheme(null, null, null,
                ComposableLambdaKt.rememberComposableLambda(-1775112375, true,
                    AppThemeContent(
                        activity,
                        playerState,
                        screenModel,
                        lifecycleOwner,
                        controller,
                        bottomSheetNavigator,
                        viewModel,
                        scrimAlpha,
                        uiState,
                        navHostEngine
                    ),
                    composer, 54
                ),
                composer,
                3072)
            // Runs after the theme, on the same controller, with the activity's userPrefs.
            NavHostHelper.PrefsNavigationEffect(activity.userPrefs, controller, composer, 0)
        }
    }

}
