package aivideowrongphoto;

import aivideotips.MivoViaSheetsKt;
import androidx.compose.runtime.Composer;

/** The wrong-photo destination's explicit-Composer call reaches the sheet composable through here. */
public final class MivoViaWrongPhotoComposable {
    private MivoViaWrongPhotoComposable() {
    }

    public static void Render(MivoViaWrongPhotoViewModel vm, Composer composer, int changed) {
        MivoViaSheetsKt.MivoViaWrongPhotoSheet(vm, composer, changed);
    }
}
