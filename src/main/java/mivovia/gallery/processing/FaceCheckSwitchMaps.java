/*
 * Fills int arrays once, at class initialisation, sized to each enum's constant count, mapping an
 * ordinal to a case number from 1 upward and leaving 0 for unmapped ordinals. Each store sits in
 * its own try block, so a NoSuchFieldError skips only that entry.
 */
package mivovia.gallery.processing;

/**
 * Lookup tables used by switches over the face-check enums.
 */
public abstract class FaceCheckSwitchMaps {
    /**
     * Indexed by a FaceDetectionStatus ordinal. Only ordinal 1 reads 1, and every other ordinal
     * reads 0.
     */
    public static final int[] $SwitchMap$facecheck$FaceDetectionStatus;

    static {
        int[] statusMap = new int[facecheck.FaceDetectionStatus.values().length];
        try {
            statusMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$facecheck$FaceDetectionStatus = statusMap;
        int[] ruleMap = new int[facecheck.FaceCountRule.values().length];
        try {
            ruleMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            facecheck.FaceCountRule rule = facecheck.FaceCountRule.EXACTLY_ONE_FACE;
            ruleMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            facecheck.FaceCountRule rule = facecheck.FaceCountRule.EXACTLY_ONE_FACE;
            ruleMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            facecheck.FaceCountRule rule = facecheck.FaceCountRule.EXACTLY_ONE_FACE;
            ruleMap[3] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
