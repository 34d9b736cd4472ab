package locale

/**
 * The user's locale data as the rest of the app asks for it (binding 22, handed to the auth
 * header interceptor of the main channel). [LocaleRepository] implements it; its country code and
 * clock offset are read from there.
 */
interface LocaleDataSource
