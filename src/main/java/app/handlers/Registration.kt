package app.handlers

/**
 * One entry of the registration set the kind-0 [CompositeHandler] turns into its lookup map.
 */
class Registration(@JvmField val value: Any?)
