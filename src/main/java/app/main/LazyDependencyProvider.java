package app.main;

public final class LazyDependencyProvider implements R4.c_2 {
    @Override
    public final Object get() {
        return new N4.j_2();
    }
}
