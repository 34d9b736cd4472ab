/*
 * Singleton navigation destination that opens the AI video tips bottom sheet for a chosen style
 * and content source. Both values travel as path segments of ROUTE_PATTERN, are declared as typed
 * arguments in getArguments and are rebuilt into AiVideoTipsInputParams by parseArguments, which
 * throws if either is missing. Content itself renders MivoViaTipsComposable with a
 * MivoViaTipsViewModel from the nav entry state and does not call parseArguments.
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
import app.savedstate.serializers.EnumArgType;
import app.savedstate.serializers.ContentSourceArgument;
import aivideotips.MivoViaTipsComposable;
import aivideotips.MivoViaTipsViewModel;
import contentsource.ContentSource;
import scope.ComposeScope;
import revive.app.core.domain.model.LayoutCollectionItem;
import revive.app.feature.aivideo.tips.AiVideoTipsInputParams;

public final class MivoViaTipsDestination implements Destination {

    public static final MivoViaTipsDestination INSTANCE = new MivoViaTipsDestination();

    public static final String ROUTE_PATTERN = "ai_video_tips_bottom_sheet/{selectedStyle}/{contentSource}";

    /**
     * getTransitionType returns this field, so changing it changes how the sheet is presented.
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
        MivoViaTipsViewModel vm = (MivoViaTipsViewModel) ComposeUtils.createNavEntryState(scope, "<this>", composer, 1696244812, composer)
                .getViewModel(Reflection.getOrCreateKotlinClass(MivoViaTipsViewModel.class));

        MivoViaTipsComposable.Render(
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
        // Only the fixed prefix of ROUTE_PATTERN, without the two placeholders.
        return "ai_video_tips_bottom_sheet";
    }

    @Override
    public List getArguments() {
        // selectedStyle is declared through EnumArgType with false, and contentSource through the
        // ContentSourceArgument.INSTANCE object rather than a factory call.
        return CollectionsKt.listOf(
                NamedNavArgumentKt.navArgument("selectedStyle", EnumArgType.INSTANCE.argument(false)),
                NamedNavArgumentKt.navArgument("contentSource", ContentSourceArgument.INSTANCE)
        );
    }

    @Override
    public Object parseArguments(Bundle navArguments) {
        // selectedStyle is read and checked before contentSource, so when both are absent only
        // selectedStyle is named in the exception.
        LayoutCollectionItem.MivoViaStyle selectedStyle_ = (LayoutCollectionItem.MivoViaStyle) EnumArgType.INSTANCE.read(navArguments, "selectedStyle");
        if (selectedStyle_ == null) throw new RuntimeException("'selectedStyle' argument is mandatory, but was not present!");
        LayoutCollectionItem.MivoViaStyle selectedStyle = selectedStyle_;
        // Read through ArgTypeRegistry.contentSourceType rather than the
        // ContentSourceArgument.INSTANCE declared in getArguments.
        ContentSource contentSource_ = (ContentSource) ArgTypeRegistry.contentSourceType.read(navArguments, "contentSource");
        if (contentSource_ == null) throw new RuntimeException("'contentSource' argument is mandatory, but was not present!");
        ContentSource contentSource = contentSource_;
        return (Object) new AiVideoTipsInputParams(selectedStyle, contentSource);
    }
}
