package aivideomodel

/** An AI-video style's input format, under the name the gallery imports (one enum: domain.AiVideoFormat). */
typealias MivoViaFormat = domain.AiVideoFormat

/** An AI-video style's face rule, under the name the gallery imports (one enum: domain.AiVideoStatus). */
typealias MivoViaStatus = domain.AiVideoStatus
