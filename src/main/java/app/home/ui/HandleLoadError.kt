package app.home.ui

import app.billing.LayoutAction
import events.AppResult
import logging.AppLog

/**
 * Error handling for the main layout load pipeline.
 */
internal suspend fun LayoutViewModel.handleLoadError(e: Throwable) {
    AppLog.logger.i()
    errorLogger.report(null, e)
    emit(AppResult.LayoutLoadError)
    // Loading is stopped only after the error is reported and emitted.
    dispatch(LayoutAction.StopLoading)
}
