package app.feature.proto;

import com.google.protobuf.Duration;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class TaskWait extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private int bitField0_;
    private Duration timeToWait_;

    public static TaskWait getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static TaskWait getEmptyInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new TaskWait();
            case NEW_BUILDER:
                return new TaskWaitBuilder(getDefaultInstance());
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"bitField0_", "klingId_", "timeToWait_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u1009\u0000", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<TaskWait> parser = PARSER;
                if (parser == null) {
                    synchronized (TaskWait.class) {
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

    private static final TaskWait DEFAULT_INSTANCE;
    public static final int KLING_ID_FIELD_NUMBER = 1;
    private static volatile Parser<TaskWait> PARSER;
    public static final int TIME_TO_WAIT_FIELD_NUMBER = 2;
    private String klingId_ = "";

    static {
        TaskWait defaultInstance = new TaskWait();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(TaskWait.class, defaultInstance);
    }

    public final String getKlingId() {
        return this.klingId_;
    }
}
