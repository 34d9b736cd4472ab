package wrapping

/**
 * Marks an object the nav host registers that wraps the nav controller for a screen (navigation.NavControllerWrapper).
 */
interface WrapperNavigator
