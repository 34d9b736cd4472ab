package aivideoprocessing;

import androidx.compose.runtime.Composer;

/** The processing destination's explicit-Composer call reaches the screen composable through here. */
public final class MivoViaProcessingComposable {
    private MivoViaProcessingComposable() {
    }

    public static void Render(MivoViaProcessingViewModel vm, Composer composer, int changed) {
        MivoViaProcessingScreenKt.MivoViaProcessingScreen(vm, composer, changed);
    }
}
