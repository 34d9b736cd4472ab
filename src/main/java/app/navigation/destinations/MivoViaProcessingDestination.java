/*
 * Singleton navigation destination for the AI video processing screen, the one destination here
 * whose route carries arguments in both the path and the query. getArguments declares four typed
 * arguments matching the placeholders in ROUTE_PATTERN, and parseArguments reads them back from
 * the navigation Bundle into an AiVideoProcessingInputParams, rejecting a missing style, photos or
 * contentSource. Content only renders MivoViaProcessingComposable with a
 * MivoViaProcessingViewModel taken from the nav entry state; it does not call parseArguments.
 */
package app.navigation.destinations;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.navigation.NamedNavArgumentKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

import mivovia.gallery.processing.ComposeUtils;
import presentation.AiVideoPresentation;
import aivideoprocessing.MivoViaProcessingComposable;
import aivideoprocessing.MivoViaProcessingViewModel;
import app.navigation2.NavTransitionType;
import app.savedstate.serializers.ArgTypeRegistry;
import app.savedstate.serializers.CategoryArgType;
import app.savedstate.serializers.ContentSourceArgument;
import app.savedstate.serializers.EnumArgType;
import app.savedstate.serializers.PhotosArgType;
import contentsource.ContentSource;
import scope.ComposeScope;
import revive.app.core.domain.model.LayoutCollectionItem;
import revive.app.feature.aivideo.processing.AiVideoProcessingInputParams;
import revive.app.feature.analytics.data.model.CategoryAnalyticProperty;

public final class MivoViaProcessingDestination implements Destination {

    public static final MivoViaProcessingDestination INSTANCE = new MivoViaProcessingDestination();

    /**
     * style, photos and contentSource fill the three path segments after the name returned by
     * getRouteName, and category comes from the query string.
     */
    public static final String ROUTE_PATTERN = "ai_video_processing_screen/{style}/{photos}/{contentSource}?category={category}";

    public static final AiVideoPresentation transition = AiVideoPresentation.FULL_SCREEN;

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
        MivoViaProcessingViewModel vm = (MivoViaProcessingViewModel) ComposeUtils.createNavEntryState(scope, "<this>", composer, 1801107434, composer)
                .getViewModel(Reflection.getOrCreateKotlinClass(MivoViaProcessingViewModel.class));

        MivoViaProcessingComposable.Render(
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
        return "ai_video_processing_screen";
    }

    @Override
    public List getArguments() {
        // Declaration order differs from the placeholder order because arguments are matched by
        // name; category is the only one built with true and the only one parseArguments lets be
        // null.
        return CollectionsKt.listOf(
                NamedNavArgumentKt.navArgument("style", EnumArgType.INSTANCE.argument(false)),
                NamedNavArgumentKt.navArgument("category", CategoryArgType.INSTANCE.argument(true)),
                NamedNavArgumentKt.navArgument("photos", PhotosArgType.INSTANCE.argument()),
                NamedNavArgumentKt.navArgument("contentSource", ContentSourceArgument.INSTANCE)
        );
    }

    @Override
    public Object parseArguments(Bundle navArguments) {
        // Checks run in the order style, photos, contentSource and the first null throws, so a
        // Bundle lacking both style and photos reports only style.
        LayoutCollectionItem.MivoViaStyle style_ = (LayoutCollectionItem.MivoViaStyle) EnumArgType.INSTANCE.read(navArguments, "style");
        if (style_ == null) throw new RuntimeException("'style' argument is mandatory, but was not present!");
        LayoutCollectionItem.MivoViaStyle style = style_;
        // category has no null check, so AiVideoProcessingInputParams can receive null for it.
        CategoryAnalyticProperty category = (CategoryAnalyticProperty) CategoryArgType.INSTANCE.read(navArguments, "category");
        ArrayList photos_ = (ArrayList) PhotosArgType.INSTANCE.read(navArguments, "photos");
        if (photos_ == null) throw new RuntimeException("'photos' argument is mandatory, but was not present!");
        ArrayList photos = photos_;
        // contentSource is read through ArgTypeRegistry.contentSourceType, while getArguments
        // declares it with ContentSourceArgument.INSTANCE.
        ContentSource contentSource_ = (ContentSource) ArgTypeRegistry.contentSourceType.read(navArguments, "contentSource");
        if (contentSource_ == null) throw new RuntimeException("'contentSource' argument is mandatory, but was not present!");
        ContentSource contentSource = contentSource_;
        return (Object) new AiVideoProcessingInputParams(style, category, photos, contentSource);
    }
}
