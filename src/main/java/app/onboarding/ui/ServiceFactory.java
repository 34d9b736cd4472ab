/*
 * Lazy factory that builds a new model or view-model factory from the stored ServiceProvider each
 * time it is invoked, with the kind fixed at construction choosing which. Kinds 0 and 1 both build
 * a ModelFactory. Kind 3 needs the provider to be a ConfigSource, and every other kind needs a
 * ServiceSource. A mismatched provider fails with ClassCastException at invoke, not at
 * construction.
 */
package app.onboarding.ui;

import config.ConfigSource;
import app.onboarding.data.ModelFactory;
import app.service.ServiceProvider;
import app.service.ServiceSource;
import app.viewmodel.ViewModelFactory;
import app.viewmodel.ViewModelProvider2;

import kotlin.jvm.functions.Function0;

public final class ServiceFactory implements Function0 {
    public final int kind;
    public final ServiceProvider source;

    public ServiceFactory(ServiceProvider serviceProvider, int i) {
        this.kind = i;
        this.source = serviceProvider;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new ModelFactory((ServiceSource) this.source);
            case 1:
                return new ModelFactory((ServiceSource) this.source);
            case 2:
                return new ViewModelFactory((ServiceSource) this.source);
            case 3:
                return new ViewModelProvider2((ConfigSource) this.source);
            default:
                return new ViewModelFactory((ServiceSource) this.source);
        }
    }
}
