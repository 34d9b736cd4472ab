/*
 * Passes its settings and item source straight to JsonCodec and adds no behavior.
 */
package json.polymorphic;

import modules.ItemSource;

public final class JsonObjectSerializer extends JsonCodec {
    public JsonObjectSerializer(JsonSettings remoteConfigClient, ItemSource kClass) {
        super(remoteConfigClient, kClass);
    }
}
