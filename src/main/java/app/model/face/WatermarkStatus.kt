/*
 * Exposes two read-only flags: whether a watermark is present, and whether it is supported.
 */
package app.model.face

interface WatermarkStatus {
    val hasWatermark: Boolean

    val isSupported: Boolean
}
