/*
 * Each instance pairs one stored argument with a numeric id and the changed flags it was created
 * with, so that a later call to invoke can replay one specific composable call. The caller passes
 * the Composer as the first argument and a boxed Integer as the second. invoke picks a branch by
 * switchId, casts the stored target to the type that branch's composable takes, and passes the
 * stored flags with bit 0 set through RecomposeScopeImplKt.updateChangedFlags. Every branch
 * returns Unit.INSTANCE, so the result carries no data.
 */
package mivovia.gallery.processing;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import revive.app.MainActivity;

import contentstate.ContentState;

/**
 * Recomposition callback that re-invokes one of several single-argument composables,
 * chosen by switchId, with the stored target.
 */
public final class ComposableDispatch implements Function2 {

    /**
     * Selects the branch in invoke. Ids 0 to 22 each have their own case, and any other value,
     * negative or larger, takes the default branch.
     */
    public final int switchId;
    /**
     * The single argument replayed into the chosen composable. Its runtime type must match the
     * cast in that id's branch, or invoke throws ClassCastException.
     */
    public final Object target;
    /**
     * Changed flags captured at creation. invoke never forwards them unmodified but ORs in 1
     * first.
     */
    public final int changedFlags;

    /**
     * Parameters arrive as target, flags, id, which differs from the field order, so callers must
     * put the id last.
     */
    public ComposableDispatch(Object target, int changedFlags, int id) {
        this.switchId = id;
        this.target = target;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Object obj = target;
        int i = changedFlags;
        // Example: an instance built with id 4 and flags 6 calls LoadingUi.LoadingContent with the
        // target cast to LoadingState and updateChangedFlags(7), since 6 | 1 is 7. Stored flags of
        // 7 would stay 7.
        switch (switchId) {
            // The second argument is unboxed to require an Integer, and each branch repeats this.
            // A null there throws NullPointerException and any other type throws
            // ClassCastException, before the composable runs.
            case 0:
                ((Integer) p2).intValue();
                MivoViaGalleryScreen.Content((MivoViaGalleryUiState) obj, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 1:
                ((Integer) p2).intValue();
                banners.BannerUi.BannerContent((banners.BannerState) obj, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 2:
                ((Integer) p2).intValue();
                upload.UploadUi.UploadContent((upload.UploadState) obj, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 3:
                ((Integer) p2).intValue();
                resultview.ResultViewUi.ResultViewContent((resultmodel.ResultModel) obj, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 4:
                ((Integer) p2).intValue();
                loading.LoadingUi.LoadingContent((loading.LoadingState) obj, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 5:
                ((Integer) p2).intValue();
                errors.ErrorUi.ErrorContent((errors.ErrorState) obj, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 6:
                ((Integer) p2).intValue();
                settings.SettingsUi.SettingsContent((settings.SettingsState) obj, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 7:
                ((Integer) p2).intValue();
                onboarding.pager.viewmodel.OnboardingPagerUi.OnboardingPage((onboarding.pager.viewmodel.OnboardingPagerState) obj, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 8:
                ((Integer) p2).intValue();
                preview.PreviewUi.PreviewContent((preview.PreviewState) obj, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 9:
                ((Integer) p2).intValue();
                templates.TemplatesUi.TemplatesContent((templates.TemplatesState) obj, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 10:
                ((Integer) p2).intValue();
                app.onboarding.ui.ViewEffectsScreen.ViewEffectsContent((vieweffects.ViewEffectsState) obj, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 11:
                ((Integer) p2).intValue();
                sheet.SheetComposable.SheetContent((sheet.SheetCallback) obj, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            // Ids 11 and 12 reach the same SheetComposable class with different target types: a
            // SheetCallback for 11 and a plain Function1 for 12. Building an instance with the
            // wrong one of these ids fails at the cast.
            case 12:
                ((Integer) p2).intValue();
                sheet.SheetComposable.SheetActionsContent((Function1) obj, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 13:
                ((Integer) p2).intValue();
                pager.PagerComposable.PagerContent((pager.PagerCallback) obj, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 14:
                ((Integer) p2).intValue();
                common.CommonComponents.DialogContent((common.DialogState) obj, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 15:
                ((Integer) p2).intValue();
                common.CommonComponents.SheetContent((common.SheetState) obj, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 16:
                ((Integer) p2).intValue();
                dialog.DialogComposable.DialogContent((dialog.DialogCallback) obj, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 17:
                ((Integer) p2).intValue();
                history.HistoryUi.HistoryContent((history.HistoryState) obj, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 18:
                ((Integer) p2).intValue();
                profile.ProfileUi.ProfileContent((profile.ProfileState) obj, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 19:
                ((Integer) p2).intValue();
                // Id 19 is the only branch that calls an instance method. The target must be a
                // MainActivity, and screenContent takes the updated flags before the Composer, the
                // reverse of every other branch.
                int stableFlags = MainActivity.stableFlags;
                ((MainActivity) obj).screenContent(RecomposeScopeImplKt.updateChangedFlags(i | 1), (Composer) p1);
                return Unit.INSTANCE;
            case 20:
                ((Integer) p2).intValue();
                share.ShareUi.ShareContent((share.ShareState) obj, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            // Ids 21 and 22 take plain types rather than a state object: a String for the text
            // preview and a java.io.File for the file preview.
            case 21:
                ((Integer) p2).intValue();
                media.MediaUi.TextPreview((String) obj, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 22:
                ((Integer) p2).intValue();
                media.MediaUi.FilePreview((File) obj, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            // Reached for every id outside 0 to 22. The target is then cast to ContentState and
            // rendered by ContentStateView.Render.
            default:
                ((Integer) p2).intValue();
                app.banner.ContentStateView.Render((ContentState) obj, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
        }
    }
}
