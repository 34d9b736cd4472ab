package start

/** A start button (ActionInvoker case 27). */
data object StartAction
