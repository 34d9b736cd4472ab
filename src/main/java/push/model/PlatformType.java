/*
 * Protobuf enum of client platforms, each constant fixing the number getNumber returns, with
 * UNKNOWN_OS at 0 and ANDROID, IOS, WEB following.
 */
package push.model;

import com.google.firebase.encoders.proto.ProtoEnum;

public enum PlatformType implements ProtoEnum {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    public final int number;

    PlatformType(int number) {
        this.number = number;
    }

    @Override // proto.NumberedEnum
    public final int getNumber() {
        return this.number;
    }
}
