package app.handlers

/**
 * One entry of the registration set the kind-0 [CompositeHandler] turns into its lookup map: the
 * value filed under its key.
 */
class Registration(@JvmField val key: Any, @JvmField val value: Any?)
