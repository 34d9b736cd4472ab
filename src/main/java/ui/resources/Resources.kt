package ui.resources

/** The screens' strings (DefaultValueProvider kind 27). */
object Strings

/** DefaultValueProvider's last fallbacks: ALTERNATE for kind 28, DEFAULT for every other kind. */
enum class Defaults { DEFAULT, ALTERNATE }
