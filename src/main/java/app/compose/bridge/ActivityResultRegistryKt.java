/*
 * Static pass-through to androidx.activity.compose's rememberLauncherForActivityResult. It takes
 * the Composer and changed mask as explicit parameters under the Compose calling convention and
 * returns the library's launcher unchanged.
 */
package app.compose.bridge;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Kotlin callers reach androidx.activity.compose.ActivityResultRegistryKt (a composable facade) through here. */
public final class ActivityResultRegistryKt {
    /**
     * No instances: the class only holds static forwarders.
     */
    private ActivityResultRegistryKt() {
    }

    public static <I, O> ManagedActivityResultLauncher<I, O> rememberLauncherForActivityResult(
            ActivityResultContract<I, O> contract, Function1<? super O, Unit> onResult, Composer composer, int changed) {
        return androidx.activity.compose.ActivityResultRegistryKt.rememberLauncherForActivityResult(contract, onResult, composer, changed);
    }
}
