package app.preview.handlers

/** Takes the effects of a screen's taps ([CoverClickHandler] sends Home's cover and See-all taps). */
interface PreviewUseCase {
    suspend fun emit(effect: Any)
}
