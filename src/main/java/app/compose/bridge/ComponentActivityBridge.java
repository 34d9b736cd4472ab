/*
 * Sets an activity's Compose content from a plain Function2 over the Composer and changed mask.
 * The function is wrapped in a tracked ComposableLambda with key -1 before it reaches
 * ComponentActivityKt.setContent, and the null argument leaves the parent composition unset.
 */
package app.compose.bridge;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Kotlin callers reach androidx.activity.compose.ComponentActivityKt.setContent through here. */
public final class ComponentActivityBridge {
    private ComponentActivityBridge() {
    }

    public static void setContent(ComponentActivity activity, Function2<? super Composer, ? super Integer, Unit> content) {
        ComponentActivityKt.setContent(activity, null, (Function2) ComposableLambdaKt.composableLambdaInstance(-1, true, content));
    }
}
