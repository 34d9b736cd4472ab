package panel

/** A tap on a panel (ActionInvoker case 10). */
data object PanelAction
