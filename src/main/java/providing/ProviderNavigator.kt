package providing

/**
 * Marks an object the nav host registers that provides a screen with the nav controller (navigation.NavControllerProvider).
 */
interface ProviderNavigator
