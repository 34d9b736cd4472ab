package app.support

/** The support contact the app's help links open: the address and the mail subject. */
object SupportSettings {
    const val email: String = "support@revive.app"
    const val subject: String = "Revive support"
}
