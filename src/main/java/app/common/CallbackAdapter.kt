package app.common

import app.ads.config.ConfigLoader

/**
 * The ads timer of MainActivity's ItemSource, over its own view of the ads remote config.
 */
class CallbackAdapter(private val config: ConfigLoader)
