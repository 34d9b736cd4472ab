package sheet

/** A sheet's primary button (ActionInvoker case 17). */
data object PrimarySheetAction

/** A sheet's secondary button (ActionInvoker case 18). */
data object SecondarySheetAction
