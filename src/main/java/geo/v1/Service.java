package geo.v1;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Timestamp;

import java.io.IOException;
import java.io.InputStream;

/**
 * Messages of the geo service (proto package {@code geo.v1}, file {@code service.proto}), written
 * by hand in place of the protoc-generated lite classes. They read and write the protobuf wire
 * format, so a real geo server can answer:
 * <pre>
 * message GetLocaleRequest {}
 * message GetLocaleResponse {
 *   string country_code = 1;
 *   google.protobuf.Timestamp current_time = 2;
 * }
 * </pre>
 */
public final class Service {
    private Service() {
    }

    /** Asks for the caller's locale; it has no fields (the server goes by the request's address). */
    public static final class GetLocaleRequest {
        private static final GetLocaleRequest DEFAULT_INSTANCE = new GetLocaleRequest();

        private GetLocaleRequest() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /** The message in wire format: it has no fields, so no bytes. */
        public byte[] toByteArray() {
            return new byte[0];
        }

        public static final class Builder {
            private Builder() {
            }

            public GetLocaleRequest build() {
                return DEFAULT_INSTANCE;
            }
        }
    }

    /** The caller's country code and the server's current time. */
    public static final class GetLocaleResponse {
        private final String countryCode;
        private final Timestamp currentTime;

        private GetLocaleResponse(String countryCode, Timestamp currentTime) {
            this.countryCode = countryCode;
            this.currentTime = currentTime;
        }

        /** ISO 3166-1 alpha-2 country code of the caller; "" when the server sent none. */
        public String getCountryCode() {
            return countryCode;
        }

        /** The server's clock; the default (epoch) timestamp when the server sent none. */
        public Timestamp getCurrentTime() {
            return currentTime;
        }

        /** Reads one message in wire format from the whole of {@code input}; unknown fields are skipped. */
        public static GetLocaleResponse parseFrom(InputStream input) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(input);
            String countryCode = "";
            Timestamp currentTime = null;
            while (true) {
                int tag = in.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    countryCode = in.readStringRequireUtf8();
                } else if (tag == 18) {
                    Timestamp read = in.readMessage(Timestamp.parser(), ExtensionRegistryLite.getEmptyRegistry());
                    // A repeated singular message field merges into the earlier one, as protobuf does.
                    currentTime = currentTime == null ? read : currentTime.toBuilder().mergeFrom(read).build();
                } else if (!in.skipField(tag)) {
                    break;
                }
            }
            return new GetLocaleResponse(countryCode, currentTime == null ? Timestamp.getDefaultInstance() : currentTime);
        }
    }
}
