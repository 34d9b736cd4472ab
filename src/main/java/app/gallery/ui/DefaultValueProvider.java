/*
 * Supplies default or initial values, chosen by the kind fixed at construction. Most cases return
 * a shared singleton or constant. Cases 7, 12, 15, 16, 22, 23, 24, 27 and 28 produce a fresh value
 * on every invoke, so a caller that needs one stable value must keep the first result itself.
 */
package app.gallery.ui;

import app.offer.RemoveAdsWatermark;

import androidx.compose.material.BottomSheetValue;
import androidx.compose.runtime.SnapshotStateKt;

import app.camera.CameraMode;
import app.features.FeatureFlagB;
import app.flags.FeatureFlagA;
import app.gallery.model.GalleryState;
import app.prefs.PrefsA;
import app.prefs.PrefsB;
import app.resources.AppResources;
import app.selfie.SelfieDefault;
import app.selfie.options.SelfieFlow;
import app.selfie.options.SelfieOptionA;
import app.selfie.options.SelfieOptionB;
import app.selfie.options.SelfieOptionC;
import app.selfie.options.SelfieOptionD;
import app.selfie.options.SelfieOptionE;
import app.selfie.options.SelfieOptionF;
import app.selfie.options.SelfieOptionG;
import app.selfie.options.SelfieOptionH;
import app.selfie.options.SelfieOptionI;
import app.selfie.options.StorageSource;
import app.tasks.EmptyTask;
import app.tasks.RetryTask;

import app.ui.gallery.BottomSheetHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

public final class DefaultValueProvider implements Function0 {
    public final int kind;

    public DefaultValueProvider(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return GalleryState.INITIAL;
            case 1:
                return SelfieDefault.INSTANCE;
            case 2:
                return SelfieOptionA.INSTANCE;
            case 3:
                return SelfieOptionB.INSTANCE;
            case 4:
                return SelfieOptionI.INSTANCE;
            case 5:
                return SelfieOptionC.INSTANCE;
            case 6:
                return SelfieOptionD.INSTANCE;
            case 7:
                return new SelfieFlow(RemoveAdsWatermark.INSTANCE);
            case 8:
                return SelfieOptionE.INSTANCE;
            case 9:
                return SelfieOptionF.INSTANCE;
            case 10:
                return SelfieOptionG.INSTANCE;
            case 11:
                return SelfieOptionH.INSTANCE;
            case 12:
                return new StorageSource(CameraMode.Storage);
            case 13:
                return PrefsA.INSTANCE;
            case 14:
                return PrefsB.INSTANCE;
            case 15:
                // The clock is read at call time, so each invoke gives the current epoch
                // milliseconds rather than a value fixed when the provider was built.
                return Long.valueOf(System.currentTimeMillis());
            case 16:
                return new BottomSheetHolder(BottomSheetValue.Collapsed);
            case 17:
                return FeatureFlagA.ENABLED;
            case 18:
                return FeatureFlagA.DISABLED;
            case 19:
                return Unit.INSTANCE;
            case 20:
                return FeatureFlagB.ENABLED;
            case 21:
                return FeatureFlagB.DISABLED;
            case 22:
                // Each call makes a separate snapshot state that starts at a boxed 0. Writes are
                // compared with equals, so writing an equal value does not count as a change.
                return SnapshotStateKt.mutableStateOf(0, SnapshotStateKt.structuralEqualityPolicy());
            case 23:
                // Same equality policy as the case above, but the state starts empty with null.
                return SnapshotStateKt.mutableStateOf((Object) null, SnapshotStateKt.structuralEqualityPolicy());
            case 24:
                // Each call builds a separate OkHttpClient with its own connection pool and
                // dispatcher, so repeated invokes share neither.
                return new OkHttpClient();
            case 25:
                return AppResources.INSTANCE;
            case 26:
                return Unit.INSTANCE;
            case 27:
                return new RetryTask(null);
            case 28:
                return new RetryTask(null);
            // Every kind above 28, and any negative kind, returns EmptyTask.INSTANCE.
            default:
                return EmptyTask.INSTANCE;
        }
    }
}
