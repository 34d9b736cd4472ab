package app.mivovia.result

import revive.app.feature.aivideo.domain.model.AiVideoResult

/** The argument of the AI-video result screen: the finished video. */
data class MivoViaResultArgs(val mivoViaResult: AiVideoResult)
