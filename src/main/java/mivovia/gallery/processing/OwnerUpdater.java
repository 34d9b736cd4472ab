/*
 * Each call builds a new value through owner.copy, passing the owner's current content and tips
 * message unchanged, so only the third copy argument depends on switchId. The owner is fixed at
 * construction, so every call starts from the same owner rather than from an earlier result.
 */
package mivovia.gallery.processing;

import galleryui.DisplayContentState;
import galleryui.ScreenState;

import kotlin.jvm.functions.Function1;

/**
 * Returns a copy of owner with loading on (id 0) or off. The argument must be a ScreenState, or the
 * cast throws ClassCastException.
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
        ScreenState screenState = (ScreenState) obj;
        switch (this.switchId) {
            // Only id 0 passes true. Ids 1 to 3 and every other value, including negatives, pass
            // false.
            case 0:
                return this.owner.copy(this.owner.getContent(), this.owner.getTipsMessage(), true);
            case 1:
                return this.owner.copy(this.owner.getContent(), this.owner.getTipsMessage(), false);
            case 2:
                return this.owner.copy(this.owner.getContent(), this.owner.getTipsMessage(), false);
            case 3:
                return this.owner.copy(this.owner.getContent(), this.owner.getTipsMessage(), false);
            default:
                return this.owner.copy(this.owner.getContent(), this.owner.getTipsMessage(), false);
        }
    }
}
