/*
 * Composable screen that resolves a Collector view model, shows its uiState inside ComposeBlock3
 * over a resource URI in this app's package, and wires viewEffects to a PermissionLaunchEffect.
 * That effect holds an intent-sender result launcher and the Context. A LifecycleFlowCollector
 * receives the flow, the lifecycle owner, a composition-bound coroutine scope and the effect, and
 * runs inside a LaunchedEffect. Remembered values are read back in slot order, so adding or
 * reordering remember calls shifts what each rememberedValue returns.
 */
package app.onboarding.ui;

import mivovia.gallery.processing.ComposeUtils;

import android.content.Context;

import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.hilt.navigation.compose.HiltViewModelKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import kotlinx.coroutines.flow.Flow;
import app.main.LifecycleFlowCollector;
import app.ui.compose.ComposeBlock3;

import kotlin.Unit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public abstract class ViewEffectsScreen {
    /**
     * The collector argument survives only when the defaults check keeps it; otherwise it is
     * replaced by a Hilt view model. changed carries the caller's change bits.
     */
    public static final void ViewEffectsContent(Collector collector, Composer composer, final int changed) {
        // This restart group is what endRestartGroup closes, and its scope re-invokes this method
        // on recomposition.
        ComposerImpl impl = (ComposerImpl) composer.startRestartGroup(1845566373);
        // Skips the whole body when the composer reports nothing changed.
        if ((((changed & 6) == 0 ? changed | 2 : changed) & 3) == 2 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            // Defaults are resolved between startDefaults and endDefaults, so the composer can
            // tell later passes whether they must be recomputed.
            impl.startDefaults();
            // The caller's collector is kept only when bit 1 of changed is set and impl.getDefaultsInvalid() is
            // false.
            if ((changed & 1) != 0 && !impl.getDefaultsInvalid()) {
                impl.skipToGroupEnd();
            } else {
                impl.startReplaceableGroup(1890788296);
                final ViewModelStoreOwner storeOwner = LocalViewModelStoreOwner.INSTANCE.getCurrent(impl, LocalViewModelStoreOwner.$stable);
                if (storeOwner == null) {
                    // Fails when composed with no ViewModelStoreOwner in scope, for example a
                    // preview that provides none.
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                final ViewModelProvider.Factory factory = HiltViewModelKt.createHiltViewModelFactory(storeOwner, impl, 0);
                impl.startReplaceableGroup(1729797275);
                // Owners that do not implement HasDefaultViewModelProviderFactory fall back to
                // CreationExtras.Empty.INSTANCE.
                final CreationExtras defaultViewModelCreationExtras = storeOwner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) storeOwner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                // Returns the Collector already held in the owner's store, or creates one with the
                // Hilt factory and extras on first use, so recompositions share one instance.
                ViewModel viewModel = ViewModelKt.viewModel(Collector.class, storeOwner, null, factory, defaultViewModelCreationExtras, impl, 0, 0);
                impl.endReplaceableGroup();
                impl.endReplaceableGroup();
                collector = (Collector) viewModel;
            }
            impl.endDefaults();
            // Final copy so the lambdas and effects built below can capture the resolved
            // collector.
            final Collector collector2 = collector;
            ActivityResultContracts.StartIntentSenderForResult startIntentSenderForResult2 = new ActivityResultContracts.StartIntentSenderForResult();
            impl.startReplaceGroup(349025320);
            Object resultCallback = impl.rememberedValue();
            if (resultCallback == Composer.Companion.getEmpty()) {
                // The update flow's result needs no handling: the screen stays until the app updates.
                // (NavigationActions case 22, out of the build, is this callback.)
                resultCallback = (Function1<Object, Unit>) result -> Unit.INSTANCE;
                impl.updateRememberedValue(resultCallback);
            }
            impl.endReplaceGroup();
            // The contract object is new on each pass, while the remembered launcher stays
            // registered across passes.
            final ManagedActivityResultLauncher launcher = ActivityResultRegistryKt.rememberLauncherForActivityResult(startIntentSenderForResult2, (Function1) resultCallback, impl, 48);
            // Reading this State inside ScreenContentLambda makes that content recompose on each
            // new uiState value.
            State uiState = SnapshotStateKt.collectAsState(collector2.uiState, null, impl, 0, 1);
            ProvidableCompositionLocal staticProvidableCompositionLocal = AndroidCompositionLocals_androidKt.getLocalContext();
            // The URI joins this app's package name with a fixed resource id, so it always points
            // into the app's own packaged resources.
            ComposeBlock3.render("android.resource://" + ((Context) impl.consume(staticProvidableCompositionLocal)).getPackageName() + "/2131820559", 0.0f, (Function2) ComposableLambdaKt.rememberComposableLambda(-1041494494, true, new ScreenContentLambda(collector2, uiState), impl, 54), impl, 432);
            final Context context = (Context) impl.consume(staticProvidableCompositionLocal);
            impl.startReplaceGroup(349121977);
            // Bitwise | rather than ||, so impl.changedInstance runs on both launcher and context on every pass.
            boolean launchChanged = impl.changedInstance(launcher) | impl.changedInstance(context);
            Object launchEffect = impl.rememberedValue();
            // A new PermissionLaunchEffect is built only when that check fires or the read value
            // is Composer.Companion.getEmpty().
            if (launchChanged || launchEffect == Composer.Companion.getEmpty()) {
                // A rebuilt effect then changes launchBlock, which in turn forces a new
                // LifecycleFlowCollector below.
                launchEffect = new PermissionLaunchEffect(launcher, context, null);
                impl.updateRememberedValue(launchEffect);
            }
            Function2 launchBlock = (Function2) launchEffect;
            LifecycleOwner lifecycleOwner = (LifecycleOwner) ComposeUtils.INSTANCE.readLifecycleOwner(-1984442041, impl, false);
            Lifecycle.State state = Lifecycle.State.STARTED;
            Object scopeCanceller = impl.rememberedValue();
            if (scopeCanceller == Composer.Companion.getEmpty()) {
                // The canceller is remembered, so the scope lives as long as this composition slot
                // and is cancelled when the slot is forgotten.
                scopeCanceller = new CompositionScopedCoroutineScopeCanceller(EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, impl));
                impl.updateRememberedValue(scopeCanceller);
            }
            CoroutineScope scope = ((CompositionScopedCoroutineScopeCanceller) scopeCanceller).getCoroutineScope();
            impl.startReplaceGroup(-884807737);
            Flow flow = collector2.viewEffects;
            boolean flowChanged = impl.changedInstance(flow) | impl.changedInstance(lifecycleOwner);
            // A change in state, flow, lifecycle owner, scope or launch block rebuilds the
            // collector object; for example, new Context, new PermissionLaunchEffect, new
            // collector.
            boolean effectChanged = impl.changed(state) | flowChanged | impl.changedInstance(scope) | impl.changedInstance(launchBlock);
            Object collectEffect = impl.rememberedValue();
            if (effectChanged || collectEffect == Composer.Companion.getEmpty()) {
                collectEffect = new LifecycleFlowCollector(flow, lifecycleOwner, scope, launchBlock);
                impl.updateRememberedValue(collectEffect);
            }
            impl.endReplaceGroup();
            // Because the key is a constant, the effect launches once on entering composition, and
            // collectors stored on later passes do not restart the running coroutine.
            EffectsKt.LaunchedEffect("VIEW_EFFECTS_LAUNCH_KEY", (Function2) collectEffect, impl, 6);
            // Closes the replace group opened before the launch-effect lookup, which also encloses
            // the lifecycle and scope slots.
            impl.endReplaceGroup();
        }
        // A null scope means nothing in the group can be invalidated, so no restart lambda is
        // registered.
        ScopeUpdateScope recomposeScope = impl.endRestartGroup();
        if (recomposeScope != null) {
            // Captures collector after any replacement above, together with the original changed
            // bits.
            // (ComposableDispatch case 10, out of the build, is this restart.)
            final Collector restartCollector = collector;
            recomposeScope.updateScope((c, f) -> {
                // Setting bit 0 here is what lets the defaults check keep restartCollector on
                // restart instead of looking up the view model again.
                ViewEffectsContent(restartCollector, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
