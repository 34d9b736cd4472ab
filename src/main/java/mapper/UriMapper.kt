package mapper

/**
 * Maps content URIs to the app's media models.
 */
class UriMapper
