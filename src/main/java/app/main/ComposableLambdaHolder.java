/*
 * Keeps one shared, non-tracking composable lambda, built once around ContentLambda's singleton
 * instance.
 */
package app.main;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdaHolder {
    public static final ComposableLambdaImpl contentLambda = new ComposableLambdaImpl(-1867201197, ContentLambda.INSTANCE, false);
}
