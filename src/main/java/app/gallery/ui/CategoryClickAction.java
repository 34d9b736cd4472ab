/*
 * Zero-argument callback that sends one fixed GalleryAction to a handler each time it is invoked.
 * The kind set at construction picks the action, and invoke returns Unit so the object can stand
 * in for a Kotlin () -> Unit lambda.
 */
package app.gallery.ui;

import app.gallery.model.GalleryAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CategoryClickAction implements Function0 {
    public final int kind;
    public final GalleryActionHandler callback;

    /**
     * The handler comes first and the kind second, which is the reverse of the field order.
     */
    public CategoryClickAction(GalleryActionHandler actionHandler, int i) {
        this.kind = i;
        this.callback = actionHandler;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                GalleryAction galleryAction = GalleryAction.ALL;
                this.callback.onAction(galleryAction);
                return Unit.INSTANCE;
            case 1:
                GalleryAction galleryAction2 = GalleryAction.FAVORITES;
                this.callback.onAction(galleryAction2);
                return Unit.INSTANCE;
            case 2:
                GalleryAction galleryAction3 = GalleryAction.RECENT;
                this.callback.onAction(galleryAction3);
                return Unit.INSTANCE;
            case 3:
                GalleryAction galleryAction4 = GalleryAction.SELFIES;
                this.callback.onAction(galleryAction4);
                return Unit.INSTANCE;
            // Any kind outside 0 to 3, including a negative one, sends GalleryAction.OTHER; for
            // example, kind 7 sends OTHER.
            default:
                GalleryAction galleryAction5 = GalleryAction.OTHER;
                this.callback.onAction(galleryAction5);
                return Unit.INSTANCE;
        }
    }
}
