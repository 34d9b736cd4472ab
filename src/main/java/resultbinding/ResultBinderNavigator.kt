package resultbinding

/**
 * Marks an object the nav host registers for a screen that sends a result back to its opener (navigation.NavResultBinder).
 */
interface ResultBinderNavigator
