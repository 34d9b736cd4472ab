/*
 * Protobuf enum of message delivery and open events, each constant fixing the number getNumber
 * returns, with UNKNOWN_EVENT at 0.
 */
package push.model;

import com.google.firebase.encoders.proto.ProtoEnum;

public enum EventType implements ProtoEnum {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    public final int number;

    EventType(int number) {
        this.number = number;
    }

    @Override // proto.NumberedEnum
    public final int getNumber() {
        return this.number;
    }
}
