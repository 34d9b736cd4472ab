package app.obmetia.state

/** Where an avatar generation the app started stands. */
enum class GenerationState { PROGRESS, COMPLETED, FAILED }
