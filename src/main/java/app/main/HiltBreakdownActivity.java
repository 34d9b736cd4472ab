package app.main;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import revive.app.BreakdownActivity;

public abstract class HiltBreakdownActivity extends ComponentActivity implements GeneratedComponentManager<Object> {

    public SavedStateHandleHolder viewModelHolder;
    public final Object componentLock = new Object();
    public volatile ActivityComponentManager componentManager;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * The volatile field and componentLock double-checked lock ensure only one ActivityComponentManager is created,
     * even on concurrent first access.
     */
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public HiltBreakdownActivity() {
        BreakdownActivity breakdownActivity = (BreakdownActivity) this;
        // The cast requires every concrete subclass to be BreakdownActivity; any other subclass
        // throws ClassCastException during construction.
        addOnContextAvailableListener(new ActivityInjector(breakdownActivity, 0));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only an application implementing GeneratedComponentManager sets viewModelHolder; otherwise it stays null
        // and onDestroy does nothing.
        if (getApplication() instanceof GeneratedComponentManager) {
            // The retained component's view model holds the SavedStateHandleHolder; the public
            // getter reaches it through the activity's retained component manager.
            SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.viewModelHolder = holder;
            // Extras are set only when absent, so a holder retained across recreation keeps its
            // first value.
            if (holder.isInvalid()) {
                holder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.viewModelHolder;
        if (holder != null) {
            // Clears the stored extras when this activity is destroyed.
            holder.clear();
        }
    }
}
