package app.feature.proto;

import com.google.protobuf.Duration;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class MediaTemplate extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private int bitField0_;
    private String id_ = "";
    private String title_ = "";
    private String analyticTitle_ = "";
    private String coverUrl_ = "";
    private int mediaCount_;
    private ImageTip tip_;
    private int validationType_;
    private Duration processingDuration_;

    public static MediaTemplate getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MediaTemplate getEmptyInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new MediaTemplate();
            case NEW_BUILDER:
                return new MediaTemplateBuilder(getDefaultInstance());
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"bitField0_", "id_", "title_", "analyticTitle_", "coverUrl_", "mediaCount_", "tip_", "validationType_", "processingDuration_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\b\u0000\u0001\u0001\b\b\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\f\u0006\u1009\u0000\u0007\u100c\u0001\b\u1009\u0002", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<MediaTemplate> parser = PARSER;
                if (parser == null) {
                    synchronized (MediaTemplate.class) {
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

    public static final int ANALYTIC_TITLE_FIELD_NUMBER = 3;
    public static final int COVER_URL_FIELD_NUMBER = 4;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int MEDIA_COUNT_FIELD_NUMBER = 5;
    private static volatile Parser<MediaTemplate> PARSER;
    public static final int PROCESSING_DURATION_FIELD_NUMBER = 8;
    public static final int TIP_FIELD_NUMBER = 6;
    public static final int TITLE_FIELD_NUMBER = 2;
    public static final int VALIDATION_TYPE_FIELD_NUMBER = 7;
    private static final MediaTemplate DEFAULT_INSTANCE;

    static {
        MediaTemplate defaultInstance = new MediaTemplate();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(MediaTemplate.class, defaultInstance);
    }

    public final String getAnalyticTitle() {
        return this.analyticTitle_;
    }

    public final String getCoverUrl() {
        return this.coverUrl_;
    }

    public final String getId() {
        return this.id_;
    }

    public final Duration getProcessingDuration() {
        Duration messageLite = this.processingDuration_;
        return messageLite == null ? Duration.getDefaultInstance() : messageLite;
    }

    public final String getTitle() {
        return this.title_;
    }

    // Unknown wire values map to UNRECOGNIZED.
    public final MediaCount getMediaCount() {
        MediaCount mediaCount = null;
        switch (this.mediaCount_) {
            case 0:
                mediaCount = MediaCount.MEDIA_COUNT_UNSPECIFIED;
                break;
            case 1:
                mediaCount = MediaCount.MEDIA_COUNT_ONE_PHOTO;
                break;
            case 2:
                mediaCount = MediaCount.MEDIA_COUNT_TWO_PHOTOS;
                break;
        }
        return mediaCount == null ? MediaCount.UNRECOGNIZED : mediaCount;
    }

    public final ImageTip getTip() {
        ImageTip messageLite = this.tip_;
        return messageLite == null ? ImageTip.getEmptyInstance() : messageLite;
    }

    // Unknown wire values map to UNRECOGNIZED.
    public final AppComponentImpl getValidationType() {
        AppComponentImpl appComponentImpl = null;
        switch (this.validationType_) {
            case 0:
                appComponentImpl = AppComponentImpl.VALIDATION_TYPE_UNSPECIFIED;
                break;
            case 1:
                appComponentImpl = AppComponentImpl.VALIDATION_TYPE_EXACTLY_ONE_FACE;
                break;
            case 2:
                appComponentImpl = AppComponentImpl.VALIDATION_TYPE_EXACTLY_TWO_FACES;
                break;
            case 3:
                appComponentImpl = AppComponentImpl.VALIDATION_TYPE_AT_LEAST_ONE_FACE;
                break;
        }
        return appComponentImpl == null ? AppComponentImpl.UNRECOGNIZED : appComponentImpl;
    }
}
