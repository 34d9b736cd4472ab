package q7;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

/**
 * Entry points of BottomNavigationKt in the argument order its callers use.
 */
public final class BottomNavigation {
    /** BottomNavigationKt.contentHeight in dp. */
    public static final float contentHeight = BottomNavigationKt.getContentHeight();

    /** BottomNavigationKt.barHeight in dp. */
    public static final float barHeight = BottomNavigationKt.getBarHeight();

    private BottomNavigation() {
    }

    public static void AnimatedBottomNavigationBar(int changed, Composer composer, Modifier modifier, Function1 listener, BottomNavigationState state) {
        BottomNavigationKt.AnimatedBottomNavigationBar(state, listener, modifier, composer, changed);
    }
}
