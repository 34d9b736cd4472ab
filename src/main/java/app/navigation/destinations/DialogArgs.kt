/*
 * Carries dialog input parameters as navigation arguments and prints itself as NavArgs.
 */
package app.navigation.destinations

import revive.app.feature.core.presentation.views.dialogdestination.DialogInputParams

data class DialogArgs(val params: DialogInputParams<*>) {

  override fun toString(): String = "NavArgs(params=$params)"
}
