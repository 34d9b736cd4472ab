package app.onboarding.ui;

import mivovia.gallery.processing.ComposableDispatch;
import mivovia.gallery.processing.ComposeUtils;

import android.content.Context;

import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.camera.camera2.internal.n_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.hilt.navigation.compose.HiltViewModelKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import navigation.NavigationActions;
import app.coroutines.CoroutineScopeHolder;
import app.flow.collect.Flow;
import app.hilt.viewmodel.HiltFactory;
import app.ui.compose.ComposeBlock3;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds the composable that resolves a Collector and wires its UI state and view effects into the
 * screen.
 */
public abstract class ViewEffectsScreen {
    /**
     * If the passed collector is not kept, it is replaced by one from the view model store. The
     * recompose callback at the end receives whichever collector is in use.
     */
    public static final void ViewEffectsContent(Collector collector, Composer composer, final int changed) {
        ComposerImpl impl = composer.g(1845566373);
        // Skips the whole body when the composer reports nothing changed.
        if ((((changed & 6) == 0 ? changed | 2 : changed) & 3) == 2 && impl.h()) {
            impl.D();
        } else {
            impl.p0();
            // The caller's collector is kept only when bit 1 of changed is set and impl.a0() is
            // false.
            if ((changed & 1) != 0 && !impl.a0()) {
                impl.D();
            } else {
                impl.v(1890788296);
                final ViewModelStoreOwner storeOwner = LocalViewModelStoreOwner.a(impl);
                // A Collector cannot be resolved without a store owner, so composition fails here
                // rather than continuing with a null collector.
                if (storeOwner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                final HiltFactory factory = HiltViewModelKt.a(storeOwner, impl);
                impl.v(1729797275);
                // Owners that do not implement HasDefaultViewModelProviderFactory fall back to
                // CreationExtras.Empty.b.
                final CreationExtras defaultViewModelCreationExtras = storeOwner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) storeOwner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.b;
                ViewModel viewModel = ViewModelKt.a(Collector.class, storeOwner, factory, defaultViewModelCreationExtras, impl);
                impl.T(false);
                impl.T(false);
                // The cast holds because Collector.class is the requested type.
                collector = (Collector) viewModel;
            }
            impl.U();
            final Collector collector2 = collector;
            ActivityResultContracts.StartIntentSenderForResult startIntentSenderForResult2 = new ActivityResultContracts.StartIntentSenderForResult();
            impl.L(349025320);
            Object resultCallback = impl.w();
            // The callback object is created only on this branch. Later passes reuse the stored
            // one.
            if (resultCallback == Composer.Companion.a) {
                resultCallback = new NavigationActions(22);
                impl.p(resultCallback);
            }
            impl.T(false);
            final ManagedActivityResultLauncher launcher = ActivityResultRegistryKt.a(startIntentSenderForResult2, (Function1) resultCallback, impl, 48);
            MutableState uiState = SnapshotStateKt.a(collector2.uiState, impl, 0);
            StaticProvidableCompositionLocal staticProvidableCompositionLocal = AndroidCompositionLocals_androidKt.b;
            ComposeBlock3.render(n_2.C("android.resource://", ((Context) impl.k(staticProvidableCompositionLocal)).getPackageName(), "/2131820559"), 0.0f, ComposableLambdaKt.c(-1041494494, impl, new ScreenContentLambda(collector2, uiState)), impl, 432);
            final Context context = (Context) impl.k(staticProvidableCompositionLocal);
            impl.L(349121977);
            // Bitwise | rather than ||, so impl.y runs on both launcher and context on every pass.
            boolean launchChanged = impl.y(launcher) | impl.y(context);
            Object launchEffect = impl.w();
            // A new PermissionLaunchEffect is built only when that check fires or the read value
            // is Composer.Companion.a.
            if (launchChanged || launchEffect == Composer.Companion.a) {
                launchEffect = new PermissionLaunchEffect(launcher, context, null);
                impl.p(launchEffect);
            }
            Function2 launchBlock = (Function2) launchEffect;
            LifecycleOwner lifecycleOwner = (LifecycleOwner) ComposeUtils.readLifecycleOwner(-1984442041, impl, false);
            Lifecycle.State state = Lifecycle.State.STARTED;
            Object scopeCanceller = impl.w();
            if (scopeCanceller == Composer.Companion.a) {
                scopeCanceller = androidx.compose.animation.a_2.h(EffectsKt.g(EmptyCoroutineContext.INSTANCE, impl), impl);
            }
            CoroutineScopeHolder scope = ((CompositionScopedCoroutineScopeCanceller) scopeCanceller).b;
            impl.L(-884807737);
            Flow flow = collector2.viewEffects;
            boolean flowChanged = impl.y(flow) | impl.y(lifecycleOwner);
            // The same non-short-circuit | checks every key. A change in any of them builds a new
            // ViewEffectCollector.
            boolean effectChanged = impl.K(state) | flowChanged | impl.y(scope) | impl.y(launchBlock);
            Object collectEffect = impl.w();
            if (effectChanged || collectEffect == Composer.Companion.a) {
                collectEffect = new ViewEffectCollector(flow, lifecycleOwner, scope, launchBlock, null);
                impl.p(collectEffect);
            }
            impl.T(false);
            // The key string never varies; only the stored collectEffect can differ between
            // passes.
            EffectsKt.d(impl, "VIEW_EFFECTS_LAUNCH_KEY", (Function2) collectEffect);
            impl.T(false);
        }
        RecomposeScopeImpl recomposeScope = impl.V();
        if (recomposeScope != null) {
            // Captures collector after any replacement above, together with the original changed
            // bits.
            recomposeScope.d = new ComposableDispatch(collector, changed, 10);
        }
    }
}
