package aivideotips;

import androidx.compose.runtime.Composer;

/** The tips destination's explicit-Composer call reaches the sheet composable through here. */
public final class MivoViaTipsComposable {
    private MivoViaTipsComposable() {
    }

    public static void Render(MivoViaTipsViewModel vm, Composer composer, int changed) {
        MivoViaSheetsKt.MivoViaTipsSheet(vm, composer, changed);
    }
}
