package mivovia.gallery.processing;

import gallerystate.DisplayContentState;
import gallerystate.ViewEffectsEvent;

import kotlin.jvm.functions.Function1;

/**
 * Returns a copy of owner made by copyWith. The argument must be a ViewEffectsEvent, or the cast
 * throws ClassCastException.
 */
public final class OwnerUpdater implements Function1 {

    public final int switchId;
    public final DisplayContentState owner;

    public OwnerUpdater(DisplayContentState displayContentState, int i) {
        this.switchId = i;
        this.owner = displayContentState;
    }

    @Override
    public final Object invoke(Object obj) {
        ViewEffectsEvent viewEffectsEvent = (ViewEffectsEvent) obj;
        switch (this.switchId) {
            case 0:
                // Only id 0 passes true. Ids 1–3 and any unknown id pass false.
                return DisplayContentState.copyWith(this.owner, null, null, true, 7);
            case 1:
                return DisplayContentState.copyWith(this.owner, null, null, false, 7);
            case 2:
                return DisplayContentState.copyWith(this.owner, null, null, false, 7);
            case 3:
                return DisplayContentState.copyWith(this.owner, null, null, false, 7);
            default:
                return DisplayContentState.copyWith(this.owner, null, null, false, 7);
        }
    }
}
