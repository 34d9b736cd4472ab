/*
 * Keeps two shared composable lambdas. Each is built once at class load, around a singleton
 * content function and its own fixed key.
 */
package app.main;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdas {
    public static final ComposableLambdaImpl firstContent = new ComposableLambdaImpl(-1066490677, FirstContentLambda.INSTANCE, false);
    public static final ComposableLambdaImpl secondContent = new ComposableLambdaImpl(-1094310462, SecondContentLambda.INSTANCE, false);
}
