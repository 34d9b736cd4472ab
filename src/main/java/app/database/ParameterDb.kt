/*
 * One named event parameter whose value may be null.
 */
package app.database

data class ParameterDb(val name:String, val value: String? )
