package logging

import app.logging.LogSink

/**
 * The app's shared logger, the same object as [LogSink.logger], for callers that log lazily built
 * messages (`logger.debug { ... }`).
 */
val logger: LogSink
    get() = LogSink.logger
