package model

/**
 * The locale the geo service reported: the caller's country code (ISO 3166-1 alpha-2, or "zz"
 * when the server cannot tell) and the server time in epoch seconds. Either is null when unknown.
 */
data class LocaleInfo(
    val countryCode: String?,
    val timestamp: Long?
)
