package app.feature.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.ArrayList;

public final class ImageList extends GeneratedMessageLite implements MessageLiteOrBuilder {

    public static void addAllImages(ImageList messageLite, ArrayList iterable) {
        Internal.ProtobufList<Image> protobufList = messageLite.images_;
        // The shared empty list is immutable, so copy it before adding.
        if (!protobufList.isModifiable()) {
            messageLite.images_ = GeneratedMessageLite.mutableCopy(protobufList);
        }
        AbstractMessageLite.addAll(iterable, messageLite.images_);
    }

    public static ImageList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProCategoryGridSubscriptionSource newBuilder() {
        return (ProCategoryGridSubscriptionSource) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ImageList();
            case NEW_BUILDER:
                return new ProCategoryGridSubscriptionSource(getDefaultInstance());
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"images_", Image.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ImageList> parser = PARSER;
                if (parser == null) {
                    synchronized (ImageList.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    private static final ImageList DEFAULT_INSTANCE;
    public static final int IMAGES_FIELD_NUMBER = 1;
    private static volatile Parser<ImageList> PARSER;
    private Internal.ProtobufList<Image> images_ = GeneratedMessageLite.emptyProtobufList();

    static {
        ImageList defaultInstance = new ImageList();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ImageList.class, defaultInstance);
    }
}
