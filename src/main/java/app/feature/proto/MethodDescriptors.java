/*
 * Holds four gRPC method descriptors in volatile static fields, visible across threads once
 * assigned.
 */
package app.feature.proto;

import io.grpc.MethodDescriptor;

public abstract class MethodDescriptors {
    public static volatile MethodDescriptor requestMethod;
    public static volatile MethodDescriptor responseMethod;
    public static volatile MethodDescriptor streamMethod;
    public static volatile MethodDescriptor cancelMethod;
}
