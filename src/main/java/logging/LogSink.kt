package logging

/** The app's log front ([app.logging.LogSink]) under the package some callers import. */
typealias LogSink = app.logging.LogSink
