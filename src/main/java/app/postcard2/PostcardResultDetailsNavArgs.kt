/*
 * A data class carrying one postcardId string, with value-based equality and copy.
 */
package app.postcard2

data class PostcardResultDetailsNavArgs(val postcardId: String)
