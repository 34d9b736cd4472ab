package app.navtypes

import app.dorlaren.LaunchSource
import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType

/** The greeting-cards screen's launch source argument, written by name (HOME, DEEPLINK). */
val launchSourceNavType: DestinationsEnumNavType<LaunchSource> = DestinationsEnumNavType(LaunchSource::class.java)
