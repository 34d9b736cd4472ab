/*
 * Builder for IdMessage: setId copies on write, then sets the id, rejecting null.
 */
package app.feature.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class TemplateIdBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setId(String str) {
        copyOnWrite();
        IdMessage.setId((IdMessage) this.instance, str);
    }

    /**
     * The argument must be an IdMessage, since setId casts the wrapped instance to that type.
     */
    public TemplateIdBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
