/*
 * Protobuf enum of message kinds, each constant fixing the number getNumber returns, starting from
 * UNKNOWN at 0 through DISPLAY_NOTIFICATION at 3.
 */
package push.model;

import com.google.firebase.encoders.proto.ProtoEnum;

public enum MessageType implements ProtoEnum {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    public final int number;

    MessageType(int number) {
        this.number = number;
    }

    @Override // proto.NumberedEnum
    public final int getNumber() {
        return this.number;
    }
}
