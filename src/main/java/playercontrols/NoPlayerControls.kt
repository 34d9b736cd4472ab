package playercontrols

/** No player controls (DefaultProvider kind 18). */
object NoPlayerControls
