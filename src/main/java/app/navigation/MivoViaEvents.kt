package app.navigation

import app.mivovia.MivoViaBanner

/** A tap on an AI-video ("MivoVia") generation banner. */
sealed interface MivoViaEvent

/** Close: forget every generation no longer running. */
object MivoViaCloseEvent : MivoViaEvent

/** A tap on a running generation's banner. */
object MivoViaBannerTapEvent : MivoViaEvent

/** Dismiss a failed generation. */
data class MivoViaErrorEvent(val banner: MivoViaBanner.Generation) : MivoViaEvent

/** Open a finished generation's video. */
data class MivoViaResultTapEvent(val banner: MivoViaBanner.Result) : MivoViaEvent

/** Contact support about a generation. */
object MivoViaSupportEvent : MivoViaEvent
