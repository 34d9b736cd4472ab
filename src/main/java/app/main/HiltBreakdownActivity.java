package app.main;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import revive.app.BreakdownActivity;

public abstract class HiltBreakdownActivity extends ComponentActivity implements Q4.b_2 {

    public O4.i viewModelHolder;
    public final Object componentLock = new Object();
    public volatile O4.b_2 componentManager;
    public boolean injected = false;

    @Override
    public final Object a() {
        return getComponentManager().a();
    }

    /**
     * The volatile field and componentLock double-checked lock ensure only one O4.b_2 is created,
     * even on concurrent first access.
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

    public HiltBreakdownActivity() {
        BreakdownActivity breakdownActivity = (BreakdownActivity) this;
        // The cast requires every concrete subclass to be BreakdownActivity; any other subclass
        // throws ClassCastException during construction.
        addOnContextAvailableListener(new ComponentContextListener(breakdownActivity, 0));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only an application implementing Q4.b_2 sets viewModelHolder; otherwise it stays null
        // and onDestroy does nothing.
        if (getApplication() instanceof Q4.b_2) {
            O4.g_2 retainedManager = getComponentManager().f;
            ComponentActivity owner = retainedManager.b;
            ComponentActivity context = retainedManager.c;
            O4.i holder = ((O4.e) new ViewModelProvider(owner, new O4.c_2(context)).a(O4.e.class)).c;
            this.viewModelHolder = holder;
            // Extras are set only when absent, so a holder retained across recreation keeps its
            // first value.
            if (holder.a == null) {
                holder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        O4.i holder = this.viewModelHolder;
        if (holder != null) {
            // Clears the stored extras when this activity is destroyed.
            holder.a = null;
        }
    }
}
