/*
 * Builder for FeatureRequest: each setter first calls copyOnWrite, so the shared default or an
 * already built message is not altered, then delegates to FeatureRequest's static setter.
 */
package app.feature.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import models.v1.CommonBilling;

public final class FeatureRequestBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setBilling(CommonBilling.Billing value) {
        // A null value throws NullPointerException in FeatureRequest's null check; billing and
        // user input also set their presence bits.
        copyOnWrite();
        FeatureRequest.setBilling((FeatureRequest) this.instance, value);
    }

    public final void setFeatureId(String value) {
        copyOnWrite();
        FeatureRequest.setFeatureId((FeatureRequest) this.instance, value);
    }

    public final void setUserInput(ImageInput messageLite) {
        copyOnWrite();
        FeatureRequest.setUserInput((FeatureRequest) this.instance, messageLite);
    }

    public FeatureRequestBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
