package app.hilt.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.common.collect.ImmutableMap
import component.CallbackAdapter
import entrypoint.GrpcChannels
import app.main.AppServiceProvider
import app.main.ApplicationComponent
import app.main.ViewModelGraph
import provision.ViewModelSupplier
import java.io.Closeable

// Factory for instancing Hilt ViewModels.
class HiltViewModelFactory(
    @JvmField val dependencies: CallbackAdapter
) : ViewModelProvider.Factory {
    /**
     * The suppression covers the unchecked casts of the creation callback and of the result to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Each ViewModel gets its own lifecycle, and its cleared dispatch is tied to that
        // ViewModel further down.
        val lifecycle = ViewModelLifecycle()
        // createSavedStateHandle throws IllegalArgumentException unless the extras carry the
        // saved-state registry owner and view-model store owner keys.
        val viewModelGraph = ViewModelGraph(
            dependencies.serviceProvider as AppServiceProvider,
            (dependencies.applicationComponent) as ApplicationComponent,
            extras.createSavedStateHandle()
        )
        val temp = GrpcChannels.getEntryPoint(
            ComposableFunctions::class.java,
            viewModelGraph
        ) as ViewModelGraph
        // The 49 here and in the builder equals the number of entries added below; change both
        // when an entry is added or removed.
        // builderWithExpectedSize checks that 49 is not negative.
        // Providers keyed by the name of the ViewModel class they create.
        val viewModels: Map<String, Any> =
            ImmutableMap.builderWithExpectedSize<String, Any>(49)
            .put("k8.n", temp.k8nProvider)
            .put("D6.B", temp.d6bProvider)
            .put("F6.l", temp.f6lProvider)
            .put("H6.D", temp.h6dProvider)
            .put("K6.k", temp.k6kProvider)
            .put("I6.h", temp.i6hProvider)
            .put("Ta.s", temp.tasProvider)
            .put("Pa.l", temp.palProvider)
            .put("Ya.m", temp.yamProvider)
            .put("eb.p", temp.ebpProvider)
            .put("kb.u", temp.kbuProvider)
            .put("sb.i", temp.sbiProvider)
            .put("revive.app.feature.home.feature.avatars.c", temp.avatarsProvider)
            .put("T6.K", temp.t6kProvider)
            .put("Z6.A", temp.z6aProvider)
            .put("q8.s", temp.q8sProvider)
            .put("J7.r", temp.j7rProvider)
            .put("N7.y", temp.n7yProvider)
            .put("T7.x", temp.t7xProvider)
            .put("s8.o", temp.s8oProvider)
            .put("Y7.j", temp.y7jProvider)
            .put("w8.E", temp.w8eProvider)
            .put("A8.p", temp.a8pProvider)
            .put("I9.F", temp.i9fProvider)
            .put("u8.j", temp.u8jProvider)
            .put("t5.F0", temp.t5f0Provider)
            .put("Db.l", temp.dblProvider)
            .put("e9.l", temp.e9lProvider)
            .put("V8.l", temp.v8lProvider)
            .put("X8.o", temp.x8oProvider)
            .put("K8.u", temp.k8uProvider)
            .put("M8.x", temp.m8xProvider)
            .put("b9.i", temp.b9iProvider)
            .put("j9.o", temp.j9oProvider)
            .put("n9.l", temp.n9lProvider)
            .put("w9.L", temp.w9lProvider)
            .put("z9.k", temp.z9kProvider)
            .put("y9.n", temp.y9nProvider)
            .put("x9.B", temp.x9bProvider)
            .put("N9.O", temp.n9oProvider)
            .put("revive.app.feature.rateapp.d", temp.rateAppProvider)
            .put("Z9.s", temp.z9sProvider)
            .put("ea.j", temp.eajProvider)
            .put("ka.F", temp.kafProvider)
            .put("oa.B", temp.oabProvider)
            .put("xa.n", temp.xanProvider)
            .put("Lb.d", temp.lbdProvider)
            .put("Ab.t0", temp.abt0Provider)
            .put("pb.i", temp.pbiProvider)
            .build()
        // Class.name gives the runtime binary name, so a key must match it exactly; a miss yields
        // null here and fails only on the path that needs the entry.
        val providerOrFactory =
            viewModels[requireNotNull(modelClass) {
                "Key must be a class"
            }.name] as ViewModelSupplier<*>?

        val creationCallback = extras[HiltViewModelKeys.creationCallbackKey] as ((Any) -> Any?)?

        GrpcChannels.getEntryPoint(
            ComposableFunctions::class.java,
            viewModelGraph
        ) as ComposableFunctions
        // Whether this is null picks the path: non-null requires a creation callback and no map
        // entry.
        val assistedFactoryOrNull = ImmutableMap.of<Class<*>, Any>().get(modelClass)

        // Exactly one source must exist, either a map entry with no callback or an assisted
        // factory with a callback; every other combination throws below.
        val viewModel =
            if (assistedFactoryOrNull == null) {
                // No assisted factory, so the ViewModel must come from the regular multi-binding.
                check(
                    creationCallback == null
                ) {
                    "Found creation callback but class " +
                            modelClass.name +
                            " does not have an assisted factory specified in @HiltViewModel."
                }
                checkNotNull(providerOrFactory) {
                    "Expected the @HiltViewModel-annotated class " +
                            modelClass.name +
                            " to be available in the multi-binding of @HiltViewModelMap but none was found."
                }
                providerOrFactory.get() as ViewModel
            } else {
                // Case 1: Hilt ViewModel exists as a binding, but also has an assisted
                // factory
                // provided. This is an error.
                if (providerOrFactory != null) {
                    throw AssertionError(
                        "Found the @HiltViewModel-annotated class " +
                                modelClass.name +
                                " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap."
                    )
                }
                // Case 2: Hilt ViewModel is an assisted factory, so use the assisted
                // factory to
                // create the ViewModel.
                checkNotNull(creationCallback) {
                    "Found @HiltViewModel-annotated class " +
                            modelClass.name +
                            " using @AssistedInject but no creation callback was provided in CreationExtras."
                }
                // The callback receives the assisted factory and must return the ViewModel; any
                // other result fails the cast.
                creationCallback(assistedFactoryOrNull) as ViewModel
            }
                as T
        // Closeables added to a ViewModel are closed when it is cleared, which is how the
        // lifecycle learns of onCleared.
        viewModel.addCloseable(Closeable(lifecycle::dispatchOnCleared))
        return viewModel
    }
}
