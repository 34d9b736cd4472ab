package app.compose.bridge;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

/**
 * Invokes a composable content object with one parameter from Kotlin. A ComposableLambda serves
 * every arity, so Kotlin's function-type cast (which checks the first arity it finds) refuses it;
 * the plain Java call does not.
 */
public final class ComposableCalls {
    private ComposableCalls() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void invoke(Object content, Object parameter, Composer composer, int changed) {
        ((Function3) content).invoke(parameter, composer, changed);
    }
}
