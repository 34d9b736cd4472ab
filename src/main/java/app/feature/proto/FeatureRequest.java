package app.feature.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import models.v1.CommonBilling;

public final class FeatureRequest extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private int bitField0_;
    private CommonBilling.Billing billing_;
    private String featureId_ = "";
    private ImageInput userInput_;

    public static void setBilling(FeatureRequest messageLite, CommonBilling.Billing value) {
        messageLite.getClass();
        value.getClass();
        messageLite.billing_ = value;
        messageLite.bitField0_ |= 2;
    }

    public static void setFeatureId(FeatureRequest messageLite, String value) {
        messageLite.getClass();
        value.getClass();
        messageLite.featureId_ = value;
    }

    public static void setUserInput(FeatureRequest messageLite, ImageInput value) {
        messageLite.getClass();
        value.getClass();
        messageLite.userInput_ = value;
        messageLite.bitField0_ |= 1;
    }

    public static FeatureRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static FeatureRequest getEmptyInstance() {
        return DEFAULT_INSTANCE;
    }

    public static FeatureRequestBuilder newBuilder() {
        return (FeatureRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new FeatureRequest();
            case NEW_BUILDER:
                return new FeatureRequestBuilder(getDefaultInstance());
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"bitField0_", "featureId_", "userInput_", "billing_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u1009\u0000\u0003\u1009\u0001", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<FeatureRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (FeatureRequest.class) {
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

    private static final FeatureRequest DEFAULT_INSTANCE;
    public static final int FEATURE_ID_FIELD_NUMBER = 1;
    private static volatile Parser<FeatureRequest> PARSER;
    public static final int USER_INPUT_FIELD_NUMBER = 2;
    public static final int BILLING_FIELD_NUMBER = 3;

    static {
        FeatureRequest defaultInstance = new FeatureRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(FeatureRequest.class, defaultInstance);
    }
}
