package app.main

import androidx.compose.animation.core.AnimationSpecKt
import androidx.compose.animation.core.TransitionKt
import androidx.compose.animation.core.VectorConvertersKt
import androidx.compose.material.ModalBottomSheetKt
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SwipeableDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.hilt.navigation.compose.HiltViewModelKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.ViewModelKt
import androidx.navigation.Navigator
import androidx.navigation.compose.NavHostControllerKt
import events.AppEvents
import revive.app.mivovia.DerivedPagerState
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

    override fun invoke(composer: Composer, changed: Int) {
        val alignment = Alignment.Companion.e
        val empty = Composer.Companion.a
        // When the low two bits of changed equal 2 and composer.h() is true, nothing below is
        // rebuilt.
        if ((changed and 3) == 2 && composer.h()) {
            composer.D()
        } else {
            activity.Setup(0, composer)
            val controller = NavHostControllerKt.b(arrayOf<Navigator<*>>(), composer)

            // Remembered transitions for the nav host engine
            composer.L(784186375)
            // Each transition is created only when the slot holds the empty marker, and the
            // earlier instance is reused otherwise.
            var enterValue = composer.w()
            if (enterValue === empty) {
                enterValue = h3.a_2(2)
                composer.p(enterValue)
            }
            val enterTransition = enterValue as h3.a_2
            composer.F()
            composer.L(784189062)
            var exitValue = composer.w()
            if (exitValue === empty) {
                exitValue = h3.b_2(2)
                composer.p(exitValue)
            }
            val exitTransition = exitValue as h3.b_2
            composer.F()
            composer.L(784191845)
            var popEnterValue = composer.w()
            if (popEnterValue === empty) {
                popEnterValue = h3.a_2(3)
                composer.p(popEnterValue)
            }
            val popEnterTransition = popEnterValue as h3.a_2
            composer.F()
            composer.L(784194564)
            var popExitValue = composer.w()
            if (popExitValue === empty) {
                popExitValue = h3.b_2(3)
                composer.p(popExitValue)
            }
            val popExitTransition = popExitValue as h3.b_2
            composer.F()
            var animations = h3.d_2(enterTransition, exitTransition, popEnterTransition, popExitTransition)
            composer.v(-110445691)
            var nestedAnimations: Map<Any?, Any?> = emptyMap()
            s3.m_2.a = g3.b_2.a
            composer.v(784706149)
            if ((0 and 2) != 0) {
                animations = h3.d_2(null, null, 15)
            }
            if ((0 and 4) != 0) {
                nestedAnimations = emptyMap()
            }
            composer.v(-571048071)
            // The engine captures the animations and alignment only on first creation, so later
            // changes to them are not picked up.
            var engineValue = composer.w()
            if (engineValue === empty) {
                engineValue = f3.b_2(alignment, animations, nestedAnimations)
                composer.p(engineValue)
            }
            val navHostEngine = engineValue as f3.b_2
            composer.J()
            composer.J()
            composer.J()

            val sheetState = ModalBottomSheetKt.c(SwipeableDefaults.a, true, composer, 4)
            composer.L(784205959)
            var navigatorValue = composer.w()
            if (navigatorValue === empty) {
                navigatorValue = q0.j_2(sheetState)
                composer.p(navigatorValue)
            }
            val bottomSheetNavigator = navigatorValue as q0.j_2
            composer.F()
            // The same remembered navigator instance is passed to the theme content, so both sides
            // share one sheet state.
            controller.v.a(bottomSheetNavigator)

            // Scrim alpha: 0 while the sheet is in its first state, 1 otherwise
            val transition = TransitionKt.e(sheetState.c.h.value as ModalBottomSheetValue, null, composer, 0, 2)
            composer.v(-1338768149)
            val converter = VectorConvertersKt.a
            composer.v(-142660079)
            val initialValue = transition.a.b.value as ModalBottomSheetValue
            composer.L(-801267343)
            // Ordinal 0 gives alpha 0, and ordinals 1 and 2 give alpha 1. Any ordinal past 2
            // throws, so adding a sheet value would fail here.
            val initialAlpha = when (initialValue.ordinal) {
                0 -> 0.0f
                1, 2 -> 1.0f
                else -> throw NoWhenBranchMatchedException()
            }
            composer.F()
            val targetValue = transition.c.value as ModalBottomSheetValue
            composer.L(-801267343)
            val targetAlpha = when (targetValue.ordinal) {
                0 -> 0.0f
                1, 2 -> 1.0f
                else -> throw NoWhenBranchMatchedException()
            }
            composer.F()
            composer.L(1797880586)
            val spec = AnimationSpecKt.e(0, 0, null, 7)
            composer.F()
            // The alpha animates from initialAlpha to targetAlpha. For example, moving from
            // ordinal 0 to 1 takes it from 0 to 1.
            val scrimAlpha = TransitionKt.c(transition, initialAlpha, targetAlpha, spec, converter, composer)
            composer.J()
            composer.J()

            activity.TrackScreenViews(controller, activity.analyticsTracker(), composer, 0)
            val lifecycleOwner = composer.k(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner()) as LifecycleOwner
            val playerState = PlayerFactory.rememberPlayer(activity.exoPlayerCache, 0, composer, 0, 14)
            composer.L(784232516)
            var modelValue = composer.w()
            if (modelValue === empty) {
                // Built once from the activity's dependencies, so later passes keep the first
                // instance even if those fields change.
                modelValue = ScreenModel(
                    activity,
                    activity.appDispatchers,
                    activity.applicationScope,
                    AppEvents(activity.analyticsTracker(), 3),
                    activity.instanceIdProvider,
                    activity.userPrefs
                )
                composer.p(modelValue)
            }
            val screenModel = modelValue as ScreenModel
            composer.F()

            composer.v(1890788296)
            // Composition fails with IllegalStateException when no ViewModelStoreOwner is
            // provided.
            val storeOwner = LocalViewModelStoreOwner.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = HiltViewModelKt.a(storeOwner, composer)
            composer.v(1729797275)
            // Owners without default extras get empty CreationExtras instead.
            val creationExtras = if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelCreationExtras
            } else CreationExtras.Empty.b
            val model = ViewModelKt.a(NavStateHolder::class.java, storeOwner, factory, creationExtras, composer)
            composer.J()
            composer.J()
            val viewModel = model as NavStateHolder
            val uiState = SnapshotStateKt.a(viewModel.uiState, composer, 0)
            // A new wrapper over controller.E is built on every pass and is one of the inputs
            // checked before rebuilding the back stack collector.
            val backStackFlow = DerivedPagerState(controller.E, 8)

            // Back stack changes are forwarded to the view model while started
            composer.L(784259845)
            val viewModelChanged = composer.y(viewModel)
            var handlerValue = composer.w()
            // The handler is rebuilt whenever viewModel is reported changed, so it never keeps
            // forwarding to a replaced view model.
            if (viewModelChanged || handlerValue === empty) {
                handlerValue = LipsyncSubscriptionSource(viewModel, null)
                composer.p(handlerValue)
            }
            val onBackStackValue = handlerValue as suspend (Any?) -> Unit
            composer.F()
            composer.L(-1984442041)
            val effectOwner = composer.k(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner()) as LifecycleOwner
            val minState = Lifecycle.State.STARTED
            var scopeValue = composer.w()
            if (scopeValue === empty) {
                // The scope is kept in a remembered canceller, so later passes reuse the same
                // scope.
                val canceller = CompositionScopedCoroutineScopeCanceller(EffectsKt.g(EmptyCoroutineContext, composer))
                composer.p(canceller)
                scopeValue = canceller
            }
            val effectScope = (scopeValue as CompositionScopedCoroutineScopeCanceller).b
            composer.L(-884807737)
            // If any of the flow, owner, minimum state, scope or handler reports a change, a new
            // collector is built.
            val effectChanged = composer.y(backStackFlow) or composer.y(effectOwner) or composer.K(minState) or
                composer.y(effectScope) or composer.y(onBackStackValue)
            var effectValue = composer.w()
            if (effectChanged || effectValue === empty) {
                effectValue = LifecycleFlowCollector(backStackFlow, effectOwner, effectScope, onBackStackValue)
                composer.p(effectValue)
            }
            val effect = effectValue as suspend (X4.G_2) -> Unit
            composer.F()
            // The key is a constant string, so only the effect instance differs between passes.
            EffectsKt.d(composer, "VIEW_EFFECTS_LAUNCH_KEY", effect)
            composer.F()

            // Navigation events from the view model are applied to the controller while started
            composer.L(784269795)
            val controllerChanged = composer.y(controller)
            var navigationValue = composer.w()
            // The handler is rebuilt when the controller is reported changed, so events never go
            // to an old controller.
            if (controllerChanged || navigationValue === empty) {
                navigationValue = NavigationEventHandler(controller, null)
                composer.p(navigationValue)
            }
            val onNavigationEvent = navigationValue as suspend (Any?) -> Unit
            composer.F()
            composer.L(-1984442041)
            val eventsOwner = composer.k(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner()) as LifecycleOwner
            var eventsScopeValue = composer.w()
            if (eventsScopeValue === empty) {
                val canceller = CompositionScopedCoroutineScopeCanceller(EffectsKt.g(EmptyCoroutineContext, composer))
                composer.p(canceller)
                eventsScopeValue = canceller
            }
            val eventsScope = (eventsScopeValue as CompositionScopedCoroutineScopeCanceller).b
            composer.L(-884807737)
            val navigationEvents = viewModel.navigationEvents
            // These are the same change checks as the back stack collector, applied to
            // navigationEvents and its own scope.
            val eventsChanged = composer.y(navigationEvents) or composer.y(eventsOwner) or composer.K(minState) or
                composer.y(eventsScope) or composer.y(onNavigationEvent)
            var eventsEffectValue = composer.w()
            if (eventsChanged || eventsEffectValue === empty) {
                eventsEffectValue = LifecycleLaunchCollector(navigationEvents, eventsOwner, eventsScope, onNavigationEvent)
                composer.p(eventsEffectValue)
            }
            val eventsEffect = eventsEffectValue as suspend (X4.G_2) -> Unit
            composer.F()
            // The key string is the same one used for the back stack effect.
            EffectsKt.d(composer, "VIEW_EFFECTS_LAUNCH_KEY", eventsEffect)
            composer.F()

            // All remembered state, the scrim alpha and the view model state are handed to the
            // themed content.
            GrpcChannels.AppTheme(null, null, null,
                ComposableLambdaKt.c(-1775112375, composer,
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
                    )
                ),
                composer,
                3072)
            // Runs after the theme content on every pass, with the same controller.
            NavHostHelper.PrefsNavigationEffect(activity.userPrefs, controller, composer, 0)
        }
    }

}
