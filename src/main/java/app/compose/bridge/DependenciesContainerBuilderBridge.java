package app.compose.bridge;

import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder;
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl;

import kotlin.reflect.KClass;

/**
 * Kotlin callers add a dependency to compose-destinations' dependency container under a runtime
 * class through here: Kotlin code only gets the reified dependency&lt;D&gt;() extension, which
 * expands to this member call on the container the nav host hands its dependencies builder.
 */
public final class DependenciesContainerBuilderBridge {
    private DependenciesContainerBuilderBridge() {
    }

    /** Registers {@code dependency} as {@code type} in the entry's container. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void dependency(DependenciesContainerBuilder<?> builder, Object dependency, KClass<?> type) {
        ((DestinationDependenciesContainerImpl) builder).dependency(dependency, (KClass) type);
    }
}
