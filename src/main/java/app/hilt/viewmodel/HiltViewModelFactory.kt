package app.hilt.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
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
        o1.r_2.e(49, "expectedSize")
        // Providers keyed by the name of the ViewModel class they create.
        val viewModels: Map<String, Any> =
            j2.b_2<String, Any>(49)
            .d("k8.n", temp.k8nProvider)
            .d("D6.B", temp.d6bProvider)
            .d("F6.l", temp.f6lProvider)
            .d("H6.D", temp.h6dProvider)
            .d("K6.k", temp.k6kProvider)
            .d("I6.h", temp.i6hProvider)
            .d("Ta.s", temp.tasProvider)
            .d("Pa.l", temp.palProvider)
            .d("Ya.m", temp.yamProvider)
            .d("eb.p", temp.ebpProvider)
            .d("kb.u", temp.kbuProvider)
            .d("sb.i", temp.sbiProvider)
            .d("revive.app.feature.home.feature.avatars.c", temp.avatarsProvider)
            .d("T6.K", temp.t6kProvider)
            .d("Z6.A", temp.z6aProvider)
            .d("q8.s", temp.q8sProvider)
            .d("J7.r", temp.j7rProvider)
            .d("N7.y", temp.n7yProvider)
            .d("T7.x", temp.t7xProvider)
            .d("s8.o", temp.s8oProvider)
            .d("Y7.j", temp.y7jProvider)
            .d("w8.E", temp.w8eProvider)
            .d("A8.p", temp.a8pProvider)
            .d("I9.F", temp.i9fProvider)
            .d("u8.j", temp.u8jProvider)
            .d("t5.F0", temp.t5f0Provider)
            .d("Db.l", temp.dblProvider)
            .d("e9.l", temp.e9lProvider)
            .d("V8.l", temp.v8lProvider)
            .d("X8.o", temp.x8oProvider)
            .d("K8.u", temp.k8uProvider)
            .d("M8.x", temp.m8xProvider)
            .d("b9.i", temp.b9iProvider)
            .d("j9.o", temp.j9oProvider)
            .d("n9.l", temp.n9lProvider)
            .d("w9.L", temp.w9lProvider)
            .d("z9.k", temp.z9kProvider)
            .d("y9.n", temp.y9nProvider)
            .d("x9.B", temp.x9bProvider)
            .d("N9.O", temp.n9oProvider)
            .d("revive.app.feature.rateapp.d", temp.rateAppProvider)
            .d("Z9.s", temp.z9sProvider)
            .d("ea.j", temp.eajProvider)
            .d("ka.F", temp.kafProvider)
            .d("oa.B", temp.oabProvider)
            .d("xa.n", temp.xanProvider)
            .d("Lb.d", temp.lbdProvider)
            .d("Ab.t0", temp.abt0Provider)
            .d("pb.i", temp.pbiProvider)
            .b()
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
        val assistedFactoryOrNull = o1.k0_2.i.get(modelClass)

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
