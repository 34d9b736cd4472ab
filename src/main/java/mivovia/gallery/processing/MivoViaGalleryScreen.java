package mivovia.gallery.processing;

import androidx.compose.runtime.Composer;

/** The gallery destination's explicit-Composer call reaches the screen composable through here. */
public final class MivoViaGalleryScreen {
    private MivoViaGalleryScreen() {
    }

    public static void content(MivoViaGalleryViewModel vm, Composer composer, int changed) {
        MivoViaGalleryKt.MivoViaGallery(vm, composer, changed);
    }
}
