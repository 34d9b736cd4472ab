package app.support

/**
 * An action the support menu offers: write to support ([ContactSupport]) or copy the account id
 * ([CopyAccountId]). Both carry the user's id; callers tell them apart by type.
 */
sealed interface SupportAction
