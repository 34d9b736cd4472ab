/*
 * Creates ViewModels for Hilt from a name-keyed table of providers. On each create call it builds
 * a ViewModelGraph from the injected component, module and a SavedStateHandle taken from the
 * extras. It reads the providers through Hilt's EntryPoints and picks one by the requested class's
 * name. A creation callback in the extras is accepted only for a class that has an assisted
 * factory. Each returned ViewModel gets a closeable that sends onCleared to a lifecycle made for
 * that call.
 */
package app.hilt.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.common.collect.ImmutableMap
import app.main.ViewModelGraph
import app.main.ViewModelKeyMap
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.CREATION_CALLBACK_KEY
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import java.io.Closeable
import javax.inject.Provider

// Factory for instancing Hilt ViewModels.
class HiltViewModelFactory(
    @JvmField val dependencies: ViewModelKeyMap
) : ViewModelProvider.Factory {
    /**
     * Needed because providers are stored as Any and the result is cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // A fresh lifecycle per ViewModel; it is tied to the ViewModel's clearing at the end of
        // create.
        val lifecycle = RetainedLifecycleImpl()
        // Built on every call so each ViewModel gets its own SavedStateHandle.
        // createSavedStateHandle throws IllegalArgumentException if the extras lack the
        // saved-state registry owner or the ViewModelStore owner.
        val viewModelGraph = ViewModelGraph(
            dependencies.component,
            dependencies.module,
            extras.createSavedStateHandle()
        )
        // EntryPoints.get requires the graph to implement the entry-point interface. The result is
        // then cast to ViewModelGraph so its provider fields can be read.
        val temp = EntryPoints.get(
            viewModelGraph,
            ViewModelFactoriesEntryPoint::class.java
        ) as ViewModelGraph
        // The 48 here equals the number of entries added below (ids 35 and 36 build one class);
        // change it when an entry is added or removed. The view models of this tree's screens
        // that no first-commit id fits are not listed: the library's factory, which runs,
        // reads ViewModelGraph's map.
        // Providers keyed by the name of the ViewModel class they create.
        val viewModels: Map<String, Any> =
            ImmutableMap.builderWithExpectedSize<String, Any>(48)
            .put("videocollection.VideoCollectionViewModel", temp.k8nProvider)
            .put("mivovia.gallery.processing.MivoViaGalleryViewModel", temp.d6bProvider)
            .put("progress.GenerationProgressViewModel", temp.f6lProvider)
            .put("selfieupload.SelfieUploadViewModel", temp.h6dProvider)
            .put("app.preview.state.PreviewViewModel", temp.k6kProvider)
            .put("revoicescreen.RevoiceViewModel", temp.i6hProvider)
            .put("paywall.PaywallViewModel", temp.tasProvider)
            .put("downloadsscreen.DownloadsViewModel", temp.palProvider)
            .put("share.ShareViewModel", temp.yamProvider)
            .put("checkout.CheckoutViewModel", temp.ebpProvider)
            .put("avatarimport.AvatarImportViewModel", temp.kbuProvider)
            .put("invite.InviteViewModel", temp.sbiProvider)
            .put("revive.app.feature.home.feature.avatars.AvatarsViewModel", temp.avatarsProvider)
            .put("app.gallery.ui.GalleryViewModel", temp.t6kProvider)
            .put("resultscreen.ResultViewModel", temp.z6aProvider)
            .put("templates.TemplatesViewModel", temp.q8sProvider)
            .put("library.LibraryViewModel", temp.j7rProvider)
            .put("facecheck.FaceCheckViewModel", temp.n7yProvider)
            .put("facepicker.FacePickerViewModel", temp.t7xProvider)
            .put("app.dorlaren.PostcardTutorialViewModel", temp.s8oProvider)
            .put("videopreview.VideoPreviewViewModel", temp.y7jProvider)
            .put("home.HomeViewModel", temp.w8eProvider)
            .put("settings.SettingsViewModel", temp.a8pProvider)
            .put("feedscreen.FeedViewModel", temp.i9fProvider)
            .put("lipsync.LipSyncViewModel", temp.u8jProvider)
            .put("app.main.MainViewModel", temp.t5f0Provider)
            .put("giftoffer.GiftOfferViewModel", temp.dblProvider)
            .put("animatedtext.PagerCallback", temp.e9lProvider)
            .put("app.onboarding.quiz.QuizOnboardingViewModel", temp.v8lProvider)
            .put("export.ExportViewModel", temp.k8uProvider)
            .put("onboarding.pager.viewmodel.OnboardingPagerViewModel", temp.m8xProvider)
            .put("aivideotips.MivoViaTipsViewModel", temp.b9iProvider)
            .put("upgrade.UpgradeViewModel", temp.j9oProvider)
            .put("app.generation.ProfileViewModel", temp.n9lProvider)
            .put("faceswap.FaceSwapViewModel", temp.w9lProvider)
            .put("postcardsresult.PostcardsResultViewModel", temp.z9kProvider)
            .put("aivideowrongphoto.MivoViaWrongPhotoViewModel", temp.y9nProvider)
            .put("facecapture.FaceCaptureViewModel", temp.x9bProvider)
            .put("app.generation.GenerationViewModel", temp.n9oProvider)
            .put("revive.app.feature.rateapp.RateAppViewModel", temp.rateAppProvider)
            .put("referral.ReferralViewModel", temp.z9sProvider)
            .put("cleanup.CleanupViewModel", temp.eajProvider)
            .put("avatarcreator.AvatarCreatorViewModel", temp.kafProvider)
            .put("stylepicker.StylePickerViewModel", temp.oabProvider)
            .put("avatarlist.AvatarListViewModel", temp.xanProvider)
            .put("account.AccountViewModel", temp.lbdProvider)
            .put("onboarding.OnboardingViewModel", temp.abt0Provider)
            .put("postcardtutorial.PostcardTutorialScreenViewModel", temp.pbiProvider)
            .build()
        // The key is Class.getName, the full binary name, so the map keys must match it exactly;
        // for example, home.HomeViewModel finds temp.w8eProvider. A stored value that is not a
        // Provider throws ClassCastException here.
        val providerOrFactory =
            viewModels[requireNotNull(modelClass) {
                "Key must be a class"
            }.name] as Provider<*>?

        val creationCallback = extras[CREATION_CALLBACK_KEY] as ((Any) -> Any?)?

        EntryPoints.get(
            viewModelGraph,
            ViewModelFactoriesEntryPoint::class.java
        )
        // Assisted factories are looked up by the Class object, not by its name.
        val assistedFactoryOrNull = ImmutableMap.of<Class<*>, Any>().get(modelClass)

        // The path is chosen by whether an assisted factory exists: without one, the plain
        // provider is used; with one, the creation callback is used.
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
                // A class name that is not a key reaches here as null and throws
                // IllegalStateException with this message.
                checkNotNull(providerOrFactory) {
                    "Expected the @HiltViewModel-annotated class " +
                            modelClass.name +
                            " to be available in the multi-binding of @HiltViewModelMap but none was found."
                }
                // Throws ClassCastException if the provider yields something that is not a
                // ViewModel.
                providerOrFactory.get() as ViewModel
            } else {
                // Case 1: Hilt ViewModel exists as a binding, but also has an assisted
                // factory
                // provided. This is an error.
                if (providerOrFactory != null) {
                    // AssertionError is an Error, so callers catching Exception do not catch it.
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
                // The callback receives the assisted factory and must return the finished
                // ViewModel.
                creationCallback(assistedFactoryOrNull) as ViewModel
            }
                as T
        // Clearing the ViewModel closes this closeable, which sends onCleared to the lifecycle
        // created at the start. Registering it before returning means no ViewModel leaves create
        // without this link.
        viewModel.addCloseable(Closeable(lifecycle::dispatchOnCleared))
        return viewModel
    }
}
