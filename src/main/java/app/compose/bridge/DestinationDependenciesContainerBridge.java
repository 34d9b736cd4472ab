package app.compose.bridge;

import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainer;
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl;

import kotlin.reflect.KClass;

/**
 * Kotlin callers reach the lookup of compose-destinations' dependency container by a runtime
 * class through here: Kotlin code only gets the reified require&lt;D&gt;(), which expands to this
 * call.
 */
public final class DestinationDependenciesContainerBridge {
    private DestinationDependenciesContainerBridge() {
    }

    /** The dependency registered as {@code type} (or a subtype of it), or null. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object requireOptional(DestinationDependenciesContainer container, KClass<?> type) {
        try {
            return ((DestinationDependenciesContainerImpl<?>) container).require((KClass) type, false);
        } catch (RuntimeException notRegistered) {
            // The library reports a missing dependency by throwing.
            return null;
        }
    }
}
