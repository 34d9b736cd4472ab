/*
 * Acts as the Hilt activity component that tells the default view model factory which view model
 * classes Hilt may build, and how to start a view model component for them. Each getViewModelKeys
 * call rebuilds an immutable map from fully qualified class names to true. It wraps that map in
 * LazyClassKeyMap, which matches Class lookups by class name. getHiltInternalFactoryFactory
 * combines that key map with a new ViewModelGraph.Builder over the same application and retained
 * components.
 */
package app.main;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

public final class ViewModelKeyMap implements DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent, ActivityComponent {
    /**
     * The application-level component, passed to every ViewModelGraph.Builder this class creates.
     */
    public final AppComponentImpl component;
    /**
     * The retained component that built this activity component. It is passed on, together with
     * component, to each view model component builder.
     */
    public final ApplicationComponent module;

    public ViewModelKeyMap(AppComponentImpl appComponentImpl, ApplicationComponent applicationComponent) {
        this.component = appComponentImpl;
        this.module = applicationComponent;
    }

    // Class-name keys, each mapped to true.
    public final Map<Class<?>, Boolean> buildKeyMap() {
        // The expected size 63 matches the entries below (one key per view model SwitchProvider
        // builds, as ViewModelGraph's map); update it when keys are added or removed.
        ImmutableMap.Builder<String, Boolean> immutableMapBuilder = ImmutableMap.builderWithExpectedSize(63);
        // All entries share one Boolean.TRUE value. The map only records which names are present,
        // so the value carries no further data.
        Boolean bool = Boolean.TRUE;
        // Each key must equal the view model's fully qualified class name exactly, or a lookup by
        // its Class finds nothing. If the same name is put twice, build() throws
        // IllegalArgumentException, so a duplicated line fails on the first getViewModelKeys call.
        immutableMapBuilder.put("videocollection.VideoCollectionViewModel", bool);
        immutableMapBuilder.put("mivovia.gallery.processing.MivoViaGalleryViewModel", bool);
        immutableMapBuilder.put("progress.GenerationProgressViewModel", bool);
        immutableMapBuilder.put("selfieupload.SelfieUploadViewModel", bool);
        immutableMapBuilder.put("app.preview.state.PreviewViewModel", bool);
        immutableMapBuilder.put("revoicescreen.RevoiceViewModel", bool);
        immutableMapBuilder.put("paywall.PaywallViewModel", bool);
        immutableMapBuilder.put("downloadsscreen.DownloadsViewModel", bool);
        immutableMapBuilder.put("share.ShareViewModel", bool);
        immutableMapBuilder.put("checkout.CheckoutViewModel", bool);
        immutableMapBuilder.put("avatarimport.AvatarImportViewModel", bool);
        immutableMapBuilder.put("invite.InviteViewModel", bool);
        immutableMapBuilder.put("revive.app.feature.home.feature.avatars.AvatarsViewModel", bool);
        // This key and gallery.GalleryViewModel further down have the same simple name but are
        // different keys, because the map compares whole qualified names.
        immutableMapBuilder.put("app.gallery.ui.GalleryViewModel", bool);
        immutableMapBuilder.put("resultscreen.ResultViewModel", bool);
        immutableMapBuilder.put("templates.TemplatesViewModel", bool);
        immutableMapBuilder.put("library.LibraryViewModel", bool);
        immutableMapBuilder.put("facecheck.FaceCheckViewModel", bool);
        immutableMapBuilder.put("facepicker.FacePickerViewModel", bool);
        immutableMapBuilder.put("app.dorlaren.PostcardTutorialViewModel", bool);
        immutableMapBuilder.put("videopreview.VideoPreviewViewModel", bool);
        immutableMapBuilder.put("home.HomeViewModel", bool);
        immutableMapBuilder.put("settings.SettingsViewModel", bool);
        immutableMapBuilder.put("feedscreen.FeedViewModel", bool);
        immutableMapBuilder.put("lipsync.LipSyncViewModel", bool);
        // Hilt's factory builds the main view model, which the composable lambdas in this package
        // take, only while this name is listed.
        immutableMapBuilder.put("app.main.MainViewModel", bool);
        immutableMapBuilder.put("giftoffer.GiftOfferViewModel", bool);
        // Keys do not have to end in ViewModel. This one is added the same way as the rest.
        immutableMapBuilder.put("animatedtext.PagerCallback", bool);
        immutableMapBuilder.put("app.onboarding.quiz.QuizOnboardingViewModel", bool);
        immutableMapBuilder.put("export.ExportViewModel", bool);
        immutableMapBuilder.put("onboarding.pager.viewmodel.OnboardingPagerViewModel", bool);
        immutableMapBuilder.put("aivideotips.MivoViaTipsViewModel", bool);
        immutableMapBuilder.put("upgrade.UpgradeViewModel", bool);
        immutableMapBuilder.put("app.generation.ProfileViewModel", bool);
        immutableMapBuilder.put("faceswap.FaceSwapViewModel", bool);
        immutableMapBuilder.put("postcardsresult.PostcardsResultViewModel", bool);
        immutableMapBuilder.put("aivideowrongphoto.MivoViaWrongPhotoViewModel", bool);
        immutableMapBuilder.put("facecapture.FaceCaptureViewModel", bool);
        immutableMapBuilder.put("app.generation.GenerationViewModel", bool);
        immutableMapBuilder.put("revive.app.feature.rateapp.RateAppViewModel", bool);
        immutableMapBuilder.put("referral.ReferralViewModel", bool);
        immutableMapBuilder.put("cleanup.CleanupViewModel", bool);
        immutableMapBuilder.put("avatarcreator.AvatarCreatorViewModel", bool);
        immutableMapBuilder.put("stylepicker.StylePickerViewModel", bool);
        immutableMapBuilder.put("avatarlist.AvatarListViewModel", bool);
        immutableMapBuilder.put("account.AccountViewModel", bool);
        immutableMapBuilder.put("onboarding.OnboardingViewModel", bool);
        immutableMapBuilder.put("app.home.ui.SearchViewModel", bool);
        immutableMapBuilder.put("favourites.FavouritesViewModel", bool);
        immutableMapBuilder.put("app.carousel.CarouselViewModel", bool);
        immutableMapBuilder.put("app.category.CategoryViewModel", bool);
        immutableMapBuilder.put("app.mivovia.result.MivoViaResultViewModel", bool);
        immutableMapBuilder.put("faceanimation.FaceAnimationViewModel", bool);
        immutableMapBuilder.put("ui.compose.wrappers2.PlaceFaceViewModel", bool);
        immutableMapBuilder.put("postcardgallery.PostcardGalleryViewModel", bool);
        immutableMapBuilder.put("collectiondetails.AvatarCollectionDetailsViewModel", bool);
        immutableMapBuilder.put("gender.AvatarGenderViewModel", bool);
        immutableMapBuilder.put("onboardingfeatures.OnboardingFeaturesViewModel", bool);
        immutableMapBuilder.put("aivideoprocessing.MivoViaProcessingViewModel", bool);
        immutableMapBuilder.put("postcardresultdetails.PostcardResultDetailsViewModel", bool);
        immutableMapBuilder.put("postcardtutorial.PostcardTutorialScreenViewModel", bool);
        immutableMapBuilder.put("app.offer.SubscriptionViewModel", bool);
        immutableMapBuilder.put("app.ui.screens.ScreenViewModel", bool);
        // Like PagerCallback above, this key does not end in ViewModel and is still matched by its
        // exact class name.
        immutableMapBuilder.put("app.onboarding.ui.Collector", bool);
        immutableMapBuilder.put("gallery.GalleryViewModel", bool);
        // build() fixes the pairs in insertion order, and LazyClassKeyMap.of then answers Class
        // lookups against these string keys.
        return LazyClassKeyMap.of(immutableMapBuilder.build());
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
        // Nothing is cached, so every call builds and wraps a new map.
        return buildKeyMap();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        // Returns a new builder on each call, bound to the same application component and retained
        // component.
        return new ViewModelGraph.Builder(component, module);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Calls getViewModelKeys here, so each factory-factory request rebuilds the key map as
        // well.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
    }
}
