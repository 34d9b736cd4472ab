package mivovia.gallery.processing;

import galleryui.AiVideoGalleryEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import revive.app.feature.aivideo.gallery.AiVideoGalleryInputParams;
import revive.app.feature.aivideo.tips.AiVideoTipsInputParams;

/**
 * Zero-argument callback bound to the view model. Id 0 sends Back and returns Unit, and every
 * other id returns the tips sheet's arguments.
 */
public final class OwnerAction implements Function0 {

    public final int switchId;
    public final MivoViaGalleryViewModel owner;

    public OwnerAction(MivoViaGalleryViewModel mivoViaGalleryViewModel, int i) {
        this.switchId = i;
        this.owner = mivoViaGalleryViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.switchId) {
            case 0:
                this.owner.onEvent(AiVideoGalleryEvent.Back.INSTANCE);
                return Unit.INSTANCE;
            default:
                // inputParams is read on each call, so the args reflect the owner's params at that
                // moment.
                AiVideoGalleryInputParams aVideoGalleryParams = this.owner.getInputParams();
                return new AiVideoTipsInputParams(aVideoGalleryParams.getStyle(), aVideoGalleryParams.getContentSource());
        }
    }
}
