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

/**
 * Produces a fixed set of string keys; the two components passed in are kept but never read here.
 */
public final class ViewModelKeyMap implements DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent, ActivityComponent {
    public final AppComponentImpl component;
    public final ApplicationComponent module;

    public ViewModelKeyMap(AppComponentImpl appComponentImpl, ApplicationComponent applicationComponent) {
        this.component = appComponentImpl;
        this.module = applicationComponent;
    }

    // Class-name keys, each mapped to true.
    public final Map<Class<?>, Boolean> buildKeyMap() {
        // The expected size 49 matches the entries below; update it when keys are added or
        // removed.
        // builderWithExpectedSize checks that 49 is not negative.
        ImmutableMap.Builder<String, Boolean> immutableMapBuilder = ImmutableMap.builderWithExpectedSize(58);
        // Every value is the same Boolean.TRUE, so only the key set carries information.
        Boolean bool = Boolean.TRUE;
        // Keys are plain strings, so renaming a listed class without changing its entry here
        // breaks the match.
        immutableMapBuilder.put("videocollection.VideoCollectionViewModel", bool);
        immutableMapBuilder.put("aivideoprocessing.MivoViaProcessingViewModel", bool);
        immutableMapBuilder.put("app.mivovia.result.MivoViaResultViewModel", bool);
        immutableMapBuilder.put("aivideotips.MivoViaTipsViewModel", bool);
        immutableMapBuilder.put("aivideowrongphoto.MivoViaWrongPhotoViewModel", bool);
        immutableMapBuilder.put("mivovia.gallery.processing.MivoViaGalleryViewModel", bool);
        immutableMapBuilder.put("collectiondetails.AvatarCollectionDetailsViewModel", bool);
        immutableMapBuilder.put("app.gallery.ui.GalleryViewModel", bool);
        immutableMapBuilder.put("app.preview.state.PreviewViewModel", bool);
        immutableMapBuilder.put("I6.h", bool);
        immutableMapBuilder.put("paywall.PaywallViewModel", bool);
        immutableMapBuilder.put("Pa.l", bool);
        immutableMapBuilder.put("Ya.m", bool);
        immutableMapBuilder.put("eb.p", bool);
        immutableMapBuilder.put("kb.u", bool);
        immutableMapBuilder.put("sb.i", bool);
        immutableMapBuilder.put("revive.app.feature.home.feature.avatars.AvatarsViewModel", bool);
        immutableMapBuilder.put("gender.AvatarGenderViewModel", bool);
        immutableMapBuilder.put("Z6.A", bool);
        immutableMapBuilder.put("q8.s", bool);
        immutableMapBuilder.put("J7.r", bool);
        immutableMapBuilder.put("N7.y", bool);
        immutableMapBuilder.put("T7.x", bool);
        immutableMapBuilder.put("app.dorlaren.PostcardTutorialViewModel", bool);
        immutableMapBuilder.put("Y7.j", bool);
        immutableMapBuilder.put("home.HomeViewModel", bool);
        immutableMapBuilder.put("settings.SettingsViewModel", bool);
        immutableMapBuilder.put("I9.F", bool);
        immutableMapBuilder.put("u8.j", bool);
        immutableMapBuilder.put("app.main.MainViewModel", bool);
        immutableMapBuilder.put("giftoffer.GiftOfferViewModel", bool);
        immutableMapBuilder.put("e9.l", bool);
        immutableMapBuilder.put("V8.l", bool);
        immutableMapBuilder.put("X8.o", bool);
        immutableMapBuilder.put("K8.u", bool);
        immutableMapBuilder.put("M8.x", bool);
        immutableMapBuilder.put("b9.i", bool);
        immutableMapBuilder.put("j9.o", bool);
        immutableMapBuilder.put("app.generation.ProfileViewModel", bool);
        immutableMapBuilder.put("w9.L", bool);
        immutableMapBuilder.put("z9.k", bool);
        immutableMapBuilder.put("y9.n", bool);
        immutableMapBuilder.put("x9.B", bool);
        immutableMapBuilder.put("N9.O", bool);
        immutableMapBuilder.put("revive.app.feature.rateapp.RateAppViewModel", bool);
        immutableMapBuilder.put("Z9.s", bool);
        immutableMapBuilder.put("ea.j", bool);
        immutableMapBuilder.put("ka.F", bool);
        immutableMapBuilder.put("oa.B", bool);
        immutableMapBuilder.put("xa.n", bool);
        immutableMapBuilder.put("Lb.d", bool);
        immutableMapBuilder.put("Ab.t0", bool);
        immutableMapBuilder.put("pb.i", bool);
        // Each call builds and wraps a new map; nothing is cached between calls.
        // The Search and Favourites tabs, the category, subscription and onboarding features
        // screens and the greeting-card results have view models of their own.
        immutableMapBuilder.put("app.home.ui.SearchViewModel", bool);
        immutableMapBuilder.put("favourites.FavouritesViewModel", bool);
        immutableMapBuilder.put("app.category.CategoryViewModel", bool);
        immutableMapBuilder.put("app.carousel.CarouselViewModel", bool);
        immutableMapBuilder.put("app.offer.SubscriptionViewModel", bool);
        immutableMapBuilder.put("onboardingfeatures.OnboardingFeaturesViewModel", bool);
        immutableMapBuilder.put("onboarding.pager.viewmodel.OnboardingPagerViewModel", bool);
        immutableMapBuilder.put("animatedtext.PagerCallback", bool);
        immutableMapBuilder.put("app.onboarding.quiz.QuizOnboardingViewModel", bool);
        immutableMapBuilder.put("postcardresultdetails.PostcardResultDetailsViewModel", bool);
        immutableMapBuilder.put("postcardsresult.PostcardsResultViewModel", bool);
        immutableMapBuilder.put("postcardtutorial.PostcardTutorialScreenViewModel", bool);
        immutableMapBuilder.put("postcardgallery.PostcardGalleryViewModel", bool);
        immutableMapBuilder.put("ui.compose.wrappers2.PlaceFaceViewModel", bool);
        immutableMapBuilder.put("resultscreen.ResultViewModel", bool);
        immutableMapBuilder.put("faceanimation.FaceAnimationViewModel", bool);
        immutableMapBuilder.put("lipsync.LipSyncViewModel", bool);
        immutableMapBuilder.put("revoicescreen.RevoiceViewModel", bool);
        immutableMapBuilder.put("app.generation.GenerationViewModel", bool);
        immutableMapBuilder.put("app.ui.screens.ScreenViewModel", bool);
        immutableMapBuilder.put("app.onboarding.ui.Collector", bool);
        return LazyClassKeyMap.of(immutableMapBuilder.build());
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
        return buildKeyMap();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelGraph.Builder(component, module);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
    }
}
