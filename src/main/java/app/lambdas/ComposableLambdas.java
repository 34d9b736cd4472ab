/*
 * Holds two composable lambdas created once at class load. Each has a fixed group key, is
 * untracked, and wraps a singleton content block.
 */
package app.lambdas;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdas {
    public static final ComposableLambdaImpl firstLambda = new ComposableLambdaImpl(761840419, false, FinishAction.INSTANCE);
    public static final ComposableLambdaImpl secondLambda = new ComposableLambdaImpl(-2076095462, false, SecondLambdaContent.INSTANCE);
}
