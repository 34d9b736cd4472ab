package app.feature.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import models.v1.CommonModels;

public final class ImageTip extends GeneratedMessageLite implements MessageLiteOrBuilder {

    public static ImageTip getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ImageTip getEmptyInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ImageTip();
            case NEW_BUILDER:
                return new ImageTipBuilder(getDefaultInstance());
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"bitField0_", "imageUrl_", "imageResolution_", "text_", "imageText_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\u1009\u0000\u0003\u0208\u0004\u0208", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ImageTip> parser = PARSER;
                if (parser == null) {
                    synchronized (ImageTip.class) {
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

    public static final int IMAGE_RESOLUTION_FIELD_NUMBER = 2;
    public static final int IMAGE_TEXT_FIELD_NUMBER = 4;
    public static final int IMAGE_URL_FIELD_NUMBER = 1;
    private static volatile Parser<ImageTip> PARSER;
    public static final int TEXT_FIELD_NUMBER = 3;
    private static final ImageTip DEFAULT_INSTANCE;
    private int bitField0_;
    private String imageText_ = "";
    private CommonModels.Resolution imageResolution_;
    private String imageUrl_ = "";
    private String text_ = "";

    public final CommonModels.Resolution getImageResolution() {
        CommonModels.Resolution messageLite = this.imageResolution_;
        return messageLite == null ? CommonModels.Resolution.getDefaultInstance() : messageLite;
    }

    public final String getImageText() {
        return this.imageText_;
    }

    public final String getImageUrl() {
        return this.imageUrl_;
    }

    public final String getText() {
        return this.text_;
    }

    static {
        ImageTip defaultInstance = new ImageTip();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ImageTip.class, defaultInstance);
    }
}
