package app.feature.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ImageInput extends GeneratedMessageLite implements MessageLiteOrBuilder {

    // Sets the "input" oneof to a single image.
    public static void setImage(ImageInput messageLite, Image messageLite2) {
        messageLite.getClass();
        messageLite2.getClass();
        messageLite.input_ = messageLite2;
        messageLite.inputCase_ = 1;
    }

    // Sets the "input" oneof to a list of images.
    public static void setImages(ImageInput messageLite, ImageList messageLite2) {
        messageLite.getClass();
        messageLite2.getClass();
        messageLite.input_ = messageLite2;
        messageLite.inputCase_ = 2;
    }

    public static ImageInput getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PostcardsSubscriptionSource newBuilder() {
        return (PostcardsSubscriptionSource) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ImageInput();
            case NEW_BUILDER:
                return new PostcardsSubscriptionSource(getDefaultInstance());
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"input_", "inputCase_", Image.class, ImageList.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ImageInput> parser = PARSER;
                if (parser == null) {
                    synchronized (ImageInput.class) {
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

    private static final ImageInput DEFAULT_INSTANCE;
    public static final int IMAGES_FIELD_NUMBER = 2;
    public static final int IMAGE_FIELD_NUMBER = 1;
    private static volatile Parser<ImageInput> PARSER;
    private Object input_;
    private int inputCase_ = 0;

    static {
        ImageInput defaultInstance = new ImageInput();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ImageInput.class, defaultInstance);
    }
}
