/*
 * Builds one ComposableLambdaImpl around ContentLambda.INSTANCE during class initialization and
 * exposes it through the static content field.
 */
package ui.compose.wrappers;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableLambdas {
    public static final ComposableLambdaImpl content;

    static {
        ContentLambda block = ContentLambda.INSTANCE;
        content = new ComposableLambdaImpl(1793595489, block, false);
    }
}
