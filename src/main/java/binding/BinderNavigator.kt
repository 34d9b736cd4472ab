package binding

/**
 * Marks an object the nav host registers for a screen that only needs the nav controller to bind its navigation (navigation.NavControllerBinder).
 */
interface BinderNavigator
