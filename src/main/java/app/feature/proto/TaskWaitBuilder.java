/*
 * Builder for TaskWait with no setters of its own, so only inherited protobuf-lite Builder
 * operations apply.
 */
package app.feature.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class TaskWaitBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public TaskWaitBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
