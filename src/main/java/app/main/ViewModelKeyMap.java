package app.main;

/**
 * Produces a fixed set of string keys; the two components passed in are kept but never read here.
 */
public final class ViewModelKeyMap implements N4.a_2, N4.i, Q4.a_2, ComposableFunctions, ViewModelRegistry {
    public final AppComponentImpl component;
    public final ApplicationComponent module;

    public ViewModelKeyMap(AppComponentImpl appComponentImpl, ApplicationComponent applicationComponent) {
        this.component = appComponentImpl;
        this.module = applicationComponent;
    }

    // Class-name keys, each mapped to true.
    public final R4.b_2 buildKeyMap() {
        // The expected size 49 matches the entries below; update it when keys are added or
        // removed.
        o1.r_2.e(49, "expectedSize");
        j2.b_2 immutableMapBuilder = new j2.b_2(49);
        // Every value is the same Boolean.TRUE, so only the key set carries information.
        Boolean bool = Boolean.TRUE;
        // Keys are plain strings, so renaming a listed class without changing its entry here
        // breaks the match.
        immutableMapBuilder.d("k8.n", bool);
        immutableMapBuilder.d("D6.B", bool);
        immutableMapBuilder.d("F6.l", bool);
        immutableMapBuilder.d("H6.D", bool);
        immutableMapBuilder.d("K6.k", bool);
        immutableMapBuilder.d("I6.h", bool);
        immutableMapBuilder.d("Ta.s", bool);
        immutableMapBuilder.d("Pa.l", bool);
        immutableMapBuilder.d("Ya.m", bool);
        immutableMapBuilder.d("eb.p", bool);
        immutableMapBuilder.d("kb.u", bool);
        immutableMapBuilder.d("sb.i", bool);
        immutableMapBuilder.d("revive.app.feature.home.feature.avatars.c", bool);
        immutableMapBuilder.d("T6.K", bool);
        immutableMapBuilder.d("Z6.A", bool);
        immutableMapBuilder.d("q8.s", bool);
        immutableMapBuilder.d("J7.r", bool);
        immutableMapBuilder.d("N7.y", bool);
        immutableMapBuilder.d("T7.x", bool);
        immutableMapBuilder.d("s8.o", bool);
        immutableMapBuilder.d("Y7.j", bool);
        immutableMapBuilder.d("w8.E", bool);
        immutableMapBuilder.d("A8.p", bool);
        immutableMapBuilder.d("I9.F", bool);
        immutableMapBuilder.d("u8.j", bool);
        immutableMapBuilder.d("t5.F0", bool);
        immutableMapBuilder.d("Db.l", bool);
        immutableMapBuilder.d("e9.l", bool);
        immutableMapBuilder.d("V8.l", bool);
        immutableMapBuilder.d("X8.o", bool);
        immutableMapBuilder.d("K8.u", bool);
        immutableMapBuilder.d("M8.x", bool);
        immutableMapBuilder.d("b9.i", bool);
        immutableMapBuilder.d("j9.o", bool);
        immutableMapBuilder.d("n9.l", bool);
        immutableMapBuilder.d("w9.L", bool);
        immutableMapBuilder.d("z9.k", bool);
        immutableMapBuilder.d("y9.n", bool);
        immutableMapBuilder.d("x9.B", bool);
        immutableMapBuilder.d("N9.O", bool);
        immutableMapBuilder.d("revive.app.feature.rateapp.d", bool);
        immutableMapBuilder.d("Z9.s", bool);
        immutableMapBuilder.d("ea.j", bool);
        immutableMapBuilder.d("ka.F", bool);
        immutableMapBuilder.d("oa.B", bool);
        immutableMapBuilder.d("xa.n", bool);
        immutableMapBuilder.d("Lb.d", bool);
        immutableMapBuilder.d("Ab.t0", bool);
        immutableMapBuilder.d("pb.i", bool);
        // Each call builds and wraps a new map; nothing is cached between calls.
        return new R4.b_2(immutableMapBuilder.b());
    }
}
