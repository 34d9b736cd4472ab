package com.google.firebase.encoders.proto;

/**
 * Stand-in for firebase-encoders-proto's ProtoEnum (that artifact is not served here; the served
 * firebase-messaging's own MessagingClientEvent enums implement it): an enum whose protobuf wire
 * number is {@link #getNumber()}.
 */
public interface ProtoEnum {
    int getNumber();
}
