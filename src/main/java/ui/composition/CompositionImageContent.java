/*
 * Composes a circle-clipped image of the held motion's image, and skips that work when the
 * composer reports that nothing changed.
 */
package ui.composition;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.layout.ContentScale;

import app.compose.bridge.LayoutSizeBridge;

import k.z_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import revive.app.core.ui.model.UiLayoutCollectionItem$Motion;

public final class CompositionImageContent implements Function2 {
    /**
     * Only motion.image is read, once for each composition that is not skipped.
     */
    public final UiLayoutCollectionItem$Motion motion;

    public CompositionImageContent(UiLayoutCollectionItem$Motion motion) {
        this.motion = motion;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Skipping needs the low two bits of the second argument to equal 2: values 2 and 6
        // qualify, while 3 and 0 always recompose.
        Composer composer = (Composer) obj;
        // Nothing changed and the composer may skip: reuse the previous result
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Sizing through LayoutSizeBridge with 40 comes before the circle clip in the modifier
            // chain.
            Modifier modifier = ClipKt.clip(LayoutSizeBridge.size(Modifier.Companion, 40), RoundedCornerShapeKt.getCircleShape());
            z_2.a(this.motion.image, "Current composition image", modifier, ContentScale.Companion.getCrop(), null, composer, 1572912, 4024);
        }
        return Unit.INSTANCE;
    }
}
