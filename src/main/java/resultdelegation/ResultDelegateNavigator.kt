package resultdelegation

/**
 * Marks an object the nav host registers for a screen that hands its result to a delegate back navigator (navigation.NavResultDelegate).
 */
interface ResultDelegateNavigator
