package app.main;

public final class ApplicationComponent implements O4.a_2, O4.f_2, Q4.a_2 {
    public final AppComponentImpl component;
    public final R4.c_2 factoryProvider;
    /**
     * Set during field initialization, before the constructor body assigns component.
     */
    public final ApplicationComponent self = this;

    public ApplicationComponent(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
        this.factoryProvider = R4.a_2.a(new LazyDependencyProvider());
    }
}
