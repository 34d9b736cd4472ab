/*
 * Support action holding the account id string it refers to.
 */
package app.support

data class CopyAccountId(val id: String) : SupportAction
