package handling

/**
 * Marks an object the nav host registers for a screen that handles its navigation events on the nav controller (navigation.NavControllerHandler).
 */
interface HandlerNavigator
