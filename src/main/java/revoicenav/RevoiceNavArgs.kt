package revoicenav

import revive.app.feature.preview.presentation.model.ProcessingResult

/** The revoice screen's arguments: the photo, its face placed. */
data class RevoiceNavArgs(val processingResult: ProcessingResult)
