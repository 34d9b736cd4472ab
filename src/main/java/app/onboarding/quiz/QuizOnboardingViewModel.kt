/*
 * Drives the quiz onboarding screen: on creation it logs the screen opening, runs the animation
 * use case with arguments read from the saved state, and either stores the resulting file path or,
 * if the user has already pressed next, goes straight to the offer. A next click while the path is
 * still null only sets isContinueRequested, and the init success branch reads that flag. Both
 * routes mark onboarding finished and emit an OfferRequest. That request is built from remote
 * config, the stored durationMillis (set by MotionSelected) and progress (set by Dismissed).
 */
package app.onboarding.quiz

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.analytics.events.ReviveEvents
import app.config.FeatureFlags
import app.core.text.ResourceText
import q7.BaseViewModel
import app.offer.OfferRequest
import app.onboarding.animate.AnimateParams
import app.onboarding.animate.AnimateUseCase
import app.onboarding.state.Dismissed
import app.onboarding.state.MotionSelected
import app.onboarding.state.NextClicked
import app.onboarding.state.OnboardingEvent
import app.onboarding.state.OnboardingState
import app.onboarding.state.RateAppRequested
import app.preview.state.ErrorEffect
import preferences.UserPreferences
import app.rate.RateAppEffect
import app.savedstate.serializers.ProcessingResultArg

import data.serializers.OnboardingFlow

import kotlinx.coroutines.launch

import kotlin.random.Random

import revive.app.R
import revive.app.feature.core.data.model.error.ReviveError
import revive.app.feature.onboarding.processing.counter.OnboardingCounterProcessingInputParams

/**
 * Starts with no animation path, duration or progress and no pending continue request; every field
 * is filled later by the animation result or by events.
 */
class QuizOnboardingViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val onboardingAnimate: AnimateUseCase,
    private val userPrefs: UserPreferences,
    private val remoteConfig: FeatureFlags,
    private val analytics: ReviveEvents,
) : BaseViewModel<OnboardingState, OnboardingEvent, Any>(
    initialState = OnboardingState(
        isContinueRequested = false,
        durationMillis = null,
        progress = null,
        animationFilePath = null,
    ),
) {
    companion object {
        /**
         * Rebuilds the navigation arguments on each call. It throws a RuntimeException when
         * processingResult or screenCount is missing, and also when screenCount is stored as
         * anything other than an Int, because of the as? cast; selectedMotionId may be null.
         */
        private fun buildInputParams(
            savedStateHandle: SavedStateHandle,
        ): OnboardingCounterProcessingInputParams {
            return OnboardingCounterProcessingInputParams(
                processingResult = ProcessingResultArg.get(savedStateHandle)
                        ?: throw java.lang.RuntimeException("'processingResult' argument is mandatory, but was not present!"),
                screenCount = (savedStateHandle.get<Any>("screenCount") as? Int) ?: throw java.lang.RuntimeException("'screenCount' argument is mandatory, but was not present!"),
                selectedMotionId = savedStateHandle.get<String>("selectedMotionId"),
            )
        }
    }

    init {
        viewModelScope.launch {
            analytics.sendQuizScreenOpen(screenCount = buildInputParams(savedStateHandle).screenCount)
            // When the config snapshot is null, animationFileId is passed as null.
            val snap = remoteConfig.current()

            onboardingAnimate.execute(
                AnimateParams(
                    processingResult = buildInputParams(savedStateHandle).processingResult,
                    selectedMotionId = buildInputParams(savedStateHandle).selectedMotionId,
                    animationFileId = snap?.animationId,
                )
            ).onSuccess { result ->
                val current = stateMapper.stateHolder.value
                // The user pressed next while the animation was still being prepared, so
                // NextClicked stored only this flag; the offer must be emitted here or the click
                // would be lost.
                if (current.isContinueRequested) {
                    // Clicked already — запускаем оффер немедленно
                    val animationFilePath = result.file.absolutePath
                    viewModelScope.launch {
                        val offerFlow = remoteConfig.current()
                        // Onboarding завершён
                        userPrefs.preferences.set("is_onboarding_finished", true)
                        userPrefs.onboardingFinished = true
                        // Falls back to CUSTOMIZING when the config or its onboardingFlow is null.
                        val onboardingOffer = offerFlow?.onboardingFlow ?: OnboardingFlow.CUSTOMIZING
                        val currentState = stateMapper.stateHolder.value
                        // With no MotionSelected event yet, a duration is drawn from 800 up to
                        // 1199 ms, because nextInt excludes the upper bound, using a time-based
                        // seed.
                        val durationMillis = currentState.durationMillis ?: Random(System.currentTimeMillis()).nextInt(800, 1200)
                        // Progress is 0f unless a Dismissed event has already set it.
                        val progress = currentState.progress ?: 0f
                        val offerRequest = OfferRequest(
                            onboardingFlow = onboardingOffer,
                            animationFilePath = animationFilePath,
                            durationMillis = durationMillis,
                            progress = progress,
                        )
                        emitEffect { offerRequest }
                    }
                } else {
                    // Without a pending click the path is only stored; the offer waits for
                    // NextClicked.
                    setState {
                        copy(
                            animationFilePath = result.file.absolutePath,
                        )
                    }
                }
            }.onFailure { throwable ->
                Logger.i()
                // Failures are reported under a fixed event name before the user sees an error.
                analytics.tracker.trackError("quiz_onboarding_animate_error", throwable)

                // A ReviveError is passed on unchanged; any other throwable is replaced by a
                // general error with generic title and message resources.
                val error = if (throwable !is ReviveError) ReviveError.GeneralError(
                    title = ResourceText(R.string.error_title_cant_continue),
                    message = ResourceText(R.string.error_message_something_wrong),
                ) else throwable

                emitEffect {
                    ErrorEffect(
                        error = error,
                    )
                }
            }
        }
    }

    override suspend fun handleEvent(event: OnboardingEvent) {
        when (event) {
            is RateAppRequested -> emitEffect { RateAppEffect() }
            NextClicked -> {
                val animationFilePath = stateMapper.stateHolder.value.animationFilePath

                // A null path means the animation result has not arrived, or the animation failed;
                // the flag lets the init success branch finish the flow later.
                if (animationFilePath == null) {
                    setState { copy(isContinueRequested = true) }
                    return
                }

                // Follows the same steps as the init success branch, using the path already held
                // in state.
                viewModelScope.launch {
                    val offerFlow = remoteConfig.current()
                    // Onboarding завершён
                    userPrefs.preferences.set("is_onboarding_finished", true)
                    userPrefs.onboardingFinished = true
                    val onboardingOffer = offerFlow?.onboardingFlow ?: OnboardingFlow.CUSTOMIZING
                    val currentState = stateMapper.stateHolder.value
                    val durationMillis = currentState.durationMillis ?: Random(System.currentTimeMillis()).nextInt(800, 1200)
                    val progress = currentState.progress ?: 0f
                    val offerRequest = OfferRequest(
                        onboardingFlow = onboardingOffer,
                        animationFilePath = animationFilePath,
                        durationMillis = durationMillis,
                        progress = progress,
                    )
                    emitEffect { offerRequest }
                }
            }
            is MotionSelected -> {
                // Stores the selected motion's duration so that a later OfferRequest uses it
                // instead of the random fallback.
                setState {
                    copy(
                        durationMillis = event.durationMillis,
                    )
                }
            }
            is Dismissed -> setState { copy(progress = event.progress) }
        }
    }
}
