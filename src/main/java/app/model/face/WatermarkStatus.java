package app.model.face;

/**
 * Reports whether a watermark is present and whether this is supported.
 */
public interface WatermarkStatus {
    boolean getHasWatermark();

    boolean isSupported();
}
