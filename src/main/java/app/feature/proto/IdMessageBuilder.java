/*
 * Builds IdMessage values: setId copies the instance on write, then stores the string through
 * IdMessage.setId, which rejects null.
 */
package app.feature.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class IdMessageBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setId(String value) {
        copyOnWrite();
        IdMessage.setId((IdMessage) this.instance, value);
    }

    public IdMessageBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
