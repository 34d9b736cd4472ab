/*
 * Holds a single shared ComposableLambdaImpl, keyed 1059247278, built once when the class loads.
 */
package app.ui.lambdas;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons {
    public static final ComposableLambdaImpl lambda = new ComposableLambdaImpl(1059247278, ComposableSingletonContent.instance, false);
}
