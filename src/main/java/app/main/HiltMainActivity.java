package app.main;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import revive.app.MainActivity;

public abstract class HiltMainActivity extends ComponentActivity implements Q4.b_2 {

    public O4.i viewModelHolder;
    public final Object componentLock = new Object();
    public volatile O4.b_2 componentManager;
    public boolean injected = false;

    @Override
    public final Object a() {
        return getComponentManager().a();
    }

    /**
     * Double-checked locking on the volatile field makes sure only one O4.b_2 exists, even when
     * first access is concurrent.
     */
    public final O4.b_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new O4.b_2(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return N4.b_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public HiltMainActivity() {
        MainActivity mainActivity = (MainActivity) this;
        // The cast requires every concrete subclass to be MainActivity; another subclass fails
        // with ClassCastException while being constructed.
        addOnContextAvailableListener(new ComponentContextListener(mainActivity, 1));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only an application implementing Q4.b_2 sets viewModelHolder; without it the field stays
        // null.
        if (getApplication() instanceof Q4.b_2) {
            O4.g_2 retainedManager = getComponentManager().f;
            ComponentActivity owner = retainedManager.b;
            ComponentActivity context = retainedManager.c;
            O4.i holder = ((O4.e) new ViewModelProvider(owner, new O4.c_2(context)).a(O4.e.class)).c;
            this.viewModelHolder = holder;
            // Extras are filled only when empty, so a retained holder keeps its first value.
            if (holder.a == null) {
                holder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        O4.i holder = this.viewModelHolder;
        if (holder != null) {
            // Drops the stored extras once this activity is destroyed.
            holder.a = null;
        }
    }
}
