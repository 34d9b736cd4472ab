package app.main;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import revive.app.MainActivity;

public abstract class HiltMainActivity extends ComponentActivity implements GeneratedComponentManager<Object> {

    public SavedStateHandleHolder viewModelHolder;
    public final Object componentLock = new Object();
    public volatile ActivityComponentManager componentManager;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking on the volatile field makes sure only one ActivityComponentManager exists, even when
     * first access is concurrent.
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

    public HiltMainActivity() {
        MainActivity mainActivity = (MainActivity) this;
        // The cast requires every concrete subclass to be MainActivity; another subclass fails
        // with ClassCastException while being constructed.
        addOnContextAvailableListener(new ActivityInjector(mainActivity, 1));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only an application implementing GeneratedComponentManager sets viewModelHolder; without it the field stays
        // null.
        if (getApplication() instanceof GeneratedComponentManager) {
            // The retained component's view model holds the SavedStateHandleHolder; the public
            // getter reaches it through the activity's retained component manager.
            SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.viewModelHolder = holder;
            // Extras are filled only when empty, so a retained holder keeps its first value.
            if (holder.isInvalid()) {
                holder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.viewModelHolder;
        if (holder != null) {
            // Drops the stored extras once this activity is destroyed.
            holder.clear();
        }
    }
}
