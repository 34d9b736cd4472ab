package app.obmetia.model

import app.obmetia.state.GenerationState

/**
 * An avatar generation the app started: the backend's [rediffusionId], the pack it draws
 * ([styleId], [packName], [packId]), its [state] and when it should be done ([readyAtMillis]).
 */
data class OngoingGeneration(
    val rediffusionId: String,
    val styleId: String,
    val packName: String,
    val packId: String,
    val state: GenerationState,
    val readyAtMillis: Long,
)
