/*
 * Maps an integer variant, fixed at construction, to one zero-argument result, so that a single
 * class serves as many small suppliers. Most variants return a kotlinx.serialization serializer:
 * case 1 gives the polymorphic serializer for the whole subscription-source hierarchy, cases 2 to
 * 13 give serializers for single object members of it, and cases 25 to 27 give enum serializers
 * for onboarding choices. Other variants return shared singletons (settings, paywall styles, a
 * config client, destinations, Unit) or build fresh destination objects. Nothing is cached:
 * serializer and ContentDestination or SubscriptionDestination cases allocate on every invoke,
 * while singleton cases return the same instance each time.
 */
package app.ui.screens;

import app.navigation.ContentDestination;
import app.navigation.EmptyDestination;
import app.navigation.PlainDestination;
import app.navigation.RemoteConfigClient;
import app.navigation.SubscriptionDestination;
import app.offer.AddIntro;
import app.offer.MivoViaPage;
import app.offer.AppLaunch;
import app.offer.ArtworkId;
import app.offer.AvatarsSourceSerializer;
import app.offer.Avatars;
import app.offer.DeeplinkSourceSerializer;
import app.offer.Destination;
import app.offer.MultiFace;
import app.offer.NewOnboardingBannerSubscriptionSource;
import app.offer.NewOnboardingBannerSubscriptionSourceSerializer;
import app.offer.NewOnboardingPromoSubscriptionSource;
import app.offer.NewOnboardingPromoSubscriptionSourceSerializer;
import app.offer.NewOnboardingSubscriptionSource;
import app.offer.NewOnboardingSubscriptionSourceSerializer;
import app.offer.OnboardingFull;
import app.offer.OnboardingFullSerializer;
import app.offer.PostOnboardingOffer;
import app.offer.PostcardsSubscriptionSource;
import app.offer.PostcardsSubscriptionSourceSerializer;
import app.offer.Placeface;
import app.offer.ProCategoryGridSubscriptionSource;
import app.offer.ProCategoryGridSubscriptionSourceSerializer;
import app.offer.ProMotion;
import app.offer.ProMotionSerializer;
import app.offer.ProMotionWithResult;
import app.offer.ProMotionWithResultSerializer;
import app.offer.RemoveAdsWatermark;
import app.offer.Revoice;
import app.offer.RevoiceWithResult;
import app.offer.SubscriptionScreenArgs;
import app.offer.SubscriptionViewModel;
import app.offer.UpgradeHomepage;
import app.offer.UpgradeSettings;
import app.offer.ZombieEffect;
import app.offer.state.EmptyState;
import app.offer.style.PrimaryStyle;
import app.offer.style.SecondaryStyle;
import app.onboarding.OnboardingStep;
import app.onboarding.PaywallType;
import app.onboarding.ProcessingType;
import app.support.SupportSettings;
import app.text.ResourceText;
import app.ui.content.ContentSlots;

import java.lang.annotation.Annotation;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class SourceDescriptorSupplier implements Function0 {
    /**
     * Set once by the caller and never changed; it alone decides which branch of invoke runs.
     */
    public final int variant;

    /**
     * No range check is made here; a value outside 0 to 28 only shows up later as the default
     * branch of invoke.
     */
    public SourceDescriptorSupplier(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every branch returns, so there is no fall-through between cases.
        switch (this.variant) {
            case 0:
                // Variant 0 hands back the shared SupportSettings object rather than building a
                // new one.
                return SupportSettings.INSTANCE;
            case 1:
                // Base class for which the sealed serializer below is built.
                KClass orCreateKotlinClass = Reflection.getOrCreateKotlinClass(Destination.class);
                // Subclasses in a fixed order. The serializer array passed below is read position
                // by position against this one, so the 22 classes and the 22 serializers stay
                // paired only while both keep the same order. For example, the fourth class,
                // Avatars, pairs with AvatarsSourceSerializer, and the fifth, ArtworkId, pairs
                // with DeeplinkSourceSerializer. Adding a subclass means inserting it here and its
                // serializer at the same index below.
                KClass[] kClassArr = {Reflection.getOrCreateKotlinClass(AddIntro.class), Reflection.getOrCreateKotlinClass(MivoViaPage.class), Reflection.getOrCreateKotlinClass(AppLaunch.class), Reflection.getOrCreateKotlinClass(Avatars.class), Reflection.getOrCreateKotlinClass(ArtworkId.class), Reflection.getOrCreateKotlinClass(UpgradeHomepage.class), Reflection.getOrCreateKotlinClass(MultiFace.class), Reflection.getOrCreateKotlinClass(NewOnboardingSubscriptionSource.class), Reflection.getOrCreateKotlinClass(OnboardingFull.class), Reflection.getOrCreateKotlinClass(NewOnboardingPromoSubscriptionSource.class), Reflection.getOrCreateKotlinClass(NewOnboardingBannerSubscriptionSource.class), Reflection.getOrCreateKotlinClass(PostOnboardingOffer.class), Reflection.getOrCreateKotlinClass(Placeface.class), Reflection.getOrCreateKotlinClass(PostcardsSubscriptionSource.class), Reflection.getOrCreateKotlinClass(ProCategoryGridSubscriptionSource.class), Reflection.getOrCreateKotlinClass(ProMotion.class), Reflection.getOrCreateKotlinClass(ProMotionWithResult.class), Reflection.getOrCreateKotlinClass(RemoveAdsWatermark.class), Reflection.getOrCreateKotlinClass(Revoice.class), Reflection.getOrCreateKotlinClass(RevoiceWithResult.class), Reflection.getOrCreateKotlinClass(UpgradeSettings.class), Reflection.getOrCreateKotlinClass(ZombieEffect.class)};
                // Object members, those reached through an INSTANCE, get a freshly built
                // ObjectSerializer. Members with their own serializer classes are passed as those
                // serializer objects instead.
                AddIntro addIntro = AddIntro.INSTANCE;
                // An empty annotation array gives each object's descriptor no class-level
                // annotations.
                Annotation[] annotationArr = new Annotation[0];
                // Several name strings differ from the Java class names: MivoViaPage is "MivoVia",
                // UpgradeHomepage is "Home", PostOnboardingOffer is "OnboardingOffer" and
                // UpgradeSettings is "Settings". Renaming a class leaves these strings unchanged.
                kotlinx.serialization.internal.ObjectSerializer serializer = new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.subscription.presentation.SubscriptionSource.AddIntro", addIntro, annotationArr);
                MivoViaPage mivoViaPage = MivoViaPage.INSTANCE;
                Annotation[] annotationArr2 = new Annotation[0];
                kotlinx.serialization.internal.ObjectSerializer serializer2 = new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.subscription.presentation.SubscriptionSource.MivoVia", mivoViaPage, annotationArr2);
                AppLaunch appLaunch = AppLaunch.INSTANCE;
                Annotation[] annotationArr3 = new Annotation[0];
                kotlinx.serialization.internal.ObjectSerializer serializer3 = new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.subscription.presentation.SubscriptionSource.AppLaunch", appLaunch, annotationArr3);
                UpgradeHomepage upgradeHomepage = UpgradeHomepage.INSTANCE;
                Annotation[] annotationArr4 = new Annotation[0];
                kotlinx.serialization.internal.ObjectSerializer serializer4 = new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.subscription.presentation.SubscriptionSource.Home", upgradeHomepage, annotationArr4);
                MultiFace multiFace = MultiFace.INSTANCE;
                Annotation[] annotationArr5 = new Annotation[0];
                kotlinx.serialization.internal.ObjectSerializer serializer5 = new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.subscription.presentation.SubscriptionSource.MultiFace", multiFace, annotationArr5);
                PostOnboardingOffer postOnboardingOffer = PostOnboardingOffer.INSTANCE;
                Annotation[] annotationArr6 = new Annotation[0];
                kotlinx.serialization.internal.ObjectSerializer serializer6 = new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.subscription.presentation.SubscriptionSource.OnboardingOffer", postOnboardingOffer, annotationArr6);
                Placeface placeface = Placeface.INSTANCE;
                Annotation[] annotationArr7 = new Annotation[0];
                kotlinx.serialization.internal.ObjectSerializer serializer7 = new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.subscription.presentation.SubscriptionSource.Placeface", placeface, annotationArr7);
                RemoveAdsWatermark removeAdsWatermark = RemoveAdsWatermark.INSTANCE;
                Annotation[] annotationArr8 = new Annotation[0];
                kotlinx.serialization.internal.ObjectSerializer serializer8 = new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.subscription.presentation.SubscriptionSource.RemoveAdsWatermark", removeAdsWatermark, annotationArr8);
                Revoice revoice = Revoice.INSTANCE;
                Annotation[] annotationArr9 = new Annotation[0];
                kotlinx.serialization.internal.ObjectSerializer serializer9 = new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.subscription.presentation.SubscriptionSource.Revoice", revoice, annotationArr9);
                RevoiceWithResult revoiceWithResult = RevoiceWithResult.INSTANCE;
                Annotation[] annotationArr10 = new Annotation[0];
                kotlinx.serialization.internal.ObjectSerializer serializer10 = new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.subscription.presentation.SubscriptionSource.RevoiceWithResult", revoiceWithResult, annotationArr10);
                UpgradeSettings upgradeSettings = UpgradeSettings.INSTANCE;
                Annotation[] annotationArr11 = new Annotation[0];
                kotlinx.serialization.internal.ObjectSerializer serializer11 = new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.subscription.presentation.SubscriptionSource.Settings", upgradeSettings, annotationArr11);
                ZombieEffect zombieEffect = ZombieEffect.INSTANCE;
                Annotation[] annotationArr12 = new Annotation[0];
                // The sealed serializer tells subclasses apart by their serial names when encoding
                // and decoding, so the 22 names have to be distinct. The library rejects duplicate
                // names or arrays of unequal length when this constructor runs. The last entry,
                // the ZombieEffect serializer, is built inline rather than held in a local. A new
                // SealedClassSerializer and new member serializers are made on each call with
                // variant 1.
                return new kotlinx.serialization.SealedClassSerializer("revive.app.feature.subscription.presentation.SubscriptionSource", orCreateKotlinClass, kClassArr, new kotlinx.serialization.KSerializer[]{serializer, serializer2, serializer3, AvatarsSourceSerializer.INSTANCE, DeeplinkSourceSerializer.INSTANCE, serializer4, serializer5, NewOnboardingSubscriptionSourceSerializer.INSTANCE, OnboardingFullSerializer.INSTANCE, NewOnboardingPromoSubscriptionSourceSerializer.INSTANCE, NewOnboardingBannerSubscriptionSourceSerializer.INSTANCE, serializer6, serializer7, PostcardsSubscriptionSourceSerializer.INSTANCE, ProCategoryGridSubscriptionSourceSerializer.INSTANCE, ProMotionSerializer.INSTANCE, ProMotionWithResultSerializer.INSTANCE, serializer8, serializer9, serializer10, serializer11, new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.subscription.presentation.SubscriptionSource.ZombieEffect", zombieEffect, annotationArr12)}, new Annotation[0]);
            case 2:
                // Cases 2 to 13 each build one standalone ObjectSerializer for a single member,
                // repeating the serial name used for that member in case 1. The two copies are
                // separate literals, so editing one leaves the other unchanged. Decoding through
                // such a serializer yields the INSTANCE it was given.
                AddIntro addIntro2 = AddIntro.INSTANCE;
                Annotation[] annotationArr13 = new Annotation[0];
                return new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.subscription.presentation.SubscriptionSource.AddIntro", addIntro2, annotationArr13);
            case 3:
                MivoViaPage mivoViaPage2 = MivoViaPage.INSTANCE;
                Annotation[] annotationArr14 = new Annotation[0];
                return new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.subscription.presentation.SubscriptionSource.MivoVia", mivoViaPage2, annotationArr14);
            case 4:
                AppLaunch appLaunch2 = AppLaunch.INSTANCE;
                Annotation[] annotationArr15 = new Annotation[0];
                return new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.subscription.presentation.SubscriptionSource.AppLaunch", appLaunch2, annotationArr15);
            case 5:
                UpgradeHomepage upgradeHomepage2 = UpgradeHomepage.INSTANCE;
                Annotation[] annotationArr16 = new Annotation[0];
                return new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.subscription.presentation.SubscriptionSource.Home", upgradeHomepage2, annotationArr16);
            case 6:
                MultiFace multiFace2 = MultiFace.INSTANCE;
                Annotation[] annotationArr17 = new Annotation[0];
                return new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.subscription.presentation.SubscriptionSource.MultiFace", multiFace2, annotationArr17);
            case 7:
                PostOnboardingOffer postOnboardingOffer2 = PostOnboardingOffer.INSTANCE;
                Annotation[] annotationArr18 = new Annotation[0];
                return new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.subscription.presentation.SubscriptionSource.OnboardingOffer", postOnboardingOffer2, annotationArr18);
            case 8:
                Placeface placeface2 = Placeface.INSTANCE;
                Annotation[] annotationArr19 = new Annotation[0];
                return new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.subscription.presentation.SubscriptionSource.Placeface", placeface2, annotationArr19);
            case 9:
                RemoveAdsWatermark removeAdsWatermark2 = RemoveAdsWatermark.INSTANCE;
                Annotation[] annotationArr20 = new Annotation[0];
                return new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.subscription.presentation.SubscriptionSource.RemoveAdsWatermark", removeAdsWatermark2, annotationArr20);
            case 10:
                Revoice revoice2 = Revoice.INSTANCE;
                Annotation[] annotationArr21 = new Annotation[0];
                return new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.subscription.presentation.SubscriptionSource.Revoice", revoice2, annotationArr21);
            case 11:
                RevoiceWithResult revoiceWithResult2 = RevoiceWithResult.INSTANCE;
                Annotation[] annotationArr22 = new Annotation[0];
                return new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.subscription.presentation.SubscriptionSource.RevoiceWithResult", revoiceWithResult2, annotationArr22);
            case 12:
                UpgradeSettings upgradeSettings2 = UpgradeSettings.INSTANCE;
                Annotation[] annotationArr23 = new Annotation[0];
                return new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.subscription.presentation.SubscriptionSource.Settings", upgradeSettings2, annotationArr23);
            case 13:
                ZombieEffect zombieEffect2 = ZombieEffect.INSTANCE;
                Annotation[] annotationArr24 = new Annotation[0];
                // ZombieEffect is also the final entry in both arrays of case 1; this case builds
                // the same kind of serializer on its own.
                return new kotlinx.serialization.internal.ObjectSerializer("revive.app.feature.subscription.presentation.SubscriptionSource.ZombieEffect", zombieEffect2, annotationArr24);
            case 14:
                List list2 = SubscriptionViewModel.paywallStyles;
                // Variants 14 and 15 return the primary and secondary paywall style singletons, so
                // callers comparing by identity get the same object every time.
                return PrimaryStyle.INSTANCE;
            case 15:
                List list3 = SubscriptionViewModel.paywallStyles;
                return SecondaryStyle.INSTANCE;
            case 16:
                // Variants 16, 17 and 28 do no work and only return Unit, acting as no-op
                // suppliers.
                return Unit.INSTANCE;
            case 17:
                return Unit.INSTANCE;
            case 18:
                // Returns the shared RemoteConfigClient object, not a new client.
                return RemoteConfigClient.INSTANCE;
            case 19:
                // The second argument is passed as null, so this destination carries MivoViaPage
                // as its source and nothing else.
                SubscriptionScreenArgs args = new SubscriptionScreenArgs(MivoViaPage.INSTANCE, null);
                // A new SubscriptionDestination and a new SubscriptionScreenArgs are built on
                // every call, so two invocations give distinct but equally built objects.
                return new SubscriptionDestination(args);
            case 20:
                // Variants 20 and 21 return shared destination singletons, unlike 19 and 22 to 24,
                // which allocate.
                return PlainDestination.INSTANCE;
            case 21:
                return EmptyDestination.INSTANCE;
            case 22:
                // Cases 22, 23 and 24 are identical: each builds a new ContentDestination whose
                // slots hold the same two string resource ids wrapped in ResourceText, first the
                // title-position id and then the second.
                return new ContentDestination(new ContentSlots(new ResourceText(2131886722), new ResourceText(2131886783)));
            case 23:
                // Same result as case 22; changing the ids in one of these cases does not change
                // the others.
                return new ContentDestination(new ContentSlots(new ResourceText(2131886722), new ResourceText(2131886783)));
            case 24:
                return new ContentDestination(new ContentSlots(new ResourceText(2131886722), new ResourceText(2131886783)));
            case 25:
                // Serial names are matched to OnboardingStep.values() by index. The constant at
                // ordinal 0 is encoded as who_to_animate, ordinal 1 as cards_usecases, and so on
                // to the seventh, preferred_modification. Reordering the enum without reordering
                // this array changes what each constant is written as. The annotation array holds
                // one null per constant, so no constant carries its own annotations.
                return kotlinx.serialization.internal.EnumsKt.createMarkedEnumSerializer("revive.app.feature.onboarding.OnboardingStep", OnboardingStep.values(), new String[]{"who_to_animate", "cards_usecases", "music_decade", "music_styles", "preferred_style", "preferred_animation", "preferred_modification"}, new Annotation[][]{null, null, null, null, null, null, null});
            case 26:
                // PaywallType gets two names, again by ordinal: the first constant encodes as
                // customizing and the second as flex_price.
                return kotlinx.serialization.internal.EnumsKt.createMarkedEnumSerializer("revive.app.feature.onboarding.PaywallType", PaywallType.values(), new String[]{"customizing", "flex_price"}, new Annotation[][]{null, null});
            case 27:
                // ProcessingType also uses the name customizing, but each enum has its own
                // serializer, so the shared string does not clash.
                return kotlinx.serialization.internal.EnumsKt.createMarkedEnumSerializer("revive.app.feature.onboarding.ProcessingType", ProcessingType.values(), new String[]{"counter", "customizing"}, new Annotation[][]{null, null});
            case 28:
                return Unit.INSTANCE;
            default:
                // Any variant not listed, such as 29 or above or a negative value, returns the
                // EmptyState singleton instead of failing.
                return EmptyState.INSTANCE;
        }
    }
}
