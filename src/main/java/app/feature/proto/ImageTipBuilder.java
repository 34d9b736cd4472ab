/*
 * Builder for ImageTip with no setters of its own, so only inherited protobuf-lite Builder
 * operations apply.
 */
package app.feature.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ImageTipBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public ImageTipBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
