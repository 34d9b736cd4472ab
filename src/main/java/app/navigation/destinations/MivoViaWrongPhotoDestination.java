/*
 * Singleton navigation destination for the AI video wrong photo bottom sheet, keyed by a gallery
 * tip and a content source. ROUTE_PATTERN carries both as path segments, getArguments declares
 * their types, and parseArguments reads them from the Bundle into AiVideoWrongPhotoInputParams,
 * throwing a RuntimeException for a missing value. Content does not read those params itself: it
 * renders MivoViaWrongPhotoComposable with a MivoViaWrongPhotoViewModel taken from the nav entry
 * state.
 */
package app.navigation.destinations;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.navigation.NamedNavArgumentKt;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

import mivovia.gallery.processing.ComposeUtils;
import app.navigation2.NavPresentation;
import app.navigation2.NavTransitionType;
import app.savedstate.serializers.ArgTypeRegistry;
import app.savedstate.serializers.GalleryTipArgType;
import app.savedstate.serializers.ContentSourceArgument;
import aivideowrongphoto.MivoViaWrongPhotoComposable;
import aivideowrongphoto.MivoViaWrongPhotoViewModel;
import contentsource.ContentSource;
import scope.ComposeScope;
import revive.app.core.domain.model.AiVideoGalleryTip;
import revive.app.feature.aivideo.tip.AiVideoWrongPhotoInputParams;

public final class MivoViaWrongPhotoDestination implements Destination {

    public static final MivoViaWrongPhotoDestination INSTANCE = new MivoViaWrongPhotoDestination();

    /**
     * Both placeholder names must equal the names in getArguments and the keys read in
     * parseArguments; renaming one in only one place breaks the lookup.
     */
    public static final String ROUTE_PATTERN = "ai_video_wrong_photo_bottom_sheet/{mivoViaGalleryTip}/{contentSource}";

    /**
     * Returned by getTransitionType, so the screen opens as a bottom sheet.
     */
    public static final NavPresentation transition = NavPresentation.BOTTOM_SHEET;

    @Override
    public String getRoute() {
        return ROUTE_PATTERN;
    }

    @Override
    public NavTransitionType getTransitionType() {
        return transition;
    }

    @Override
    public void Content(ComposeScope scope, Composer composer, int $changed) {
        MivoViaWrongPhotoViewModel vm = (MivoViaWrongPhotoViewModel) ComposeUtils.createNavEntryState(scope, "<this>", composer, 477219116, composer)
                .getViewModel(Reflection.getOrCreateKotlinClass(MivoViaWrongPhotoViewModel.class));

        MivoViaWrongPhotoComposable.Render(
                vm,
                composer,
                0
        );
        composer.endReplaceGroup();
    }

    @Override
    public List getDeepLinks() {
        return CollectionsKt.emptyList();
    }

    @Override
    public String getRouteName() {
        return "ai_video_wrong_photo_bottom_sheet";
    }

    @Override
    public List getArguments() {
        // The gallery tip uses GalleryTipArgType with false, the same flag the required enum
        // arguments in the other destinations use.
        return CollectionsKt.listOf(
                NamedNavArgumentKt.navArgument("mivoViaGalleryTip", GalleryTipArgType.INSTANCE.argument(false)),
                NamedNavArgumentKt.navArgument("contentSource", ContentSourceArgument.INSTANCE)
        );
    }

    @Override
    public Object parseArguments(Bundle navArguments) {
        // Arguments are checked in order: mivoViaGalleryTip, then contentSource. Only the first
        // missing one is reported.
        AiVideoGalleryTip mivoViaGalleryTip_ = (AiVideoGalleryTip) GalleryTipArgType.INSTANCE.read(navArguments, "mivoViaGalleryTip");
        if (mivoViaGalleryTip_ == null) throw new RuntimeException("'mivoViaGalleryTip' argument is mandatory, but was not present!");
        AiVideoGalleryTip mivoViaGalleryTip = mivoViaGalleryTip_;
        // Read through ArgTypeRegistry.contentSourceType, not the ContentSourceArgument.INSTANCE
        // object declared in getArguments.
        ContentSource contentSource_ = (ContentSource) ArgTypeRegistry.contentSourceType.read(navArguments, "contentSource");
        if (contentSource_ == null) throw new RuntimeException("'contentSource' argument is mandatory, but was not present!");
        ContentSource contentSource = contentSource_;
        // Both values are non-null by this point, since each null path above throws.
        return (Object) new AiVideoWrongPhotoInputParams(mivoViaGalleryTip, contentSource);
    }
}
