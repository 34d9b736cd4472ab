/*
 * Passes its settings and item source straight to JsonCodec and adds no behavior.
 */
package json.polymorphic;

import modules.ItemSource;

public final class JsonArraySerializer extends JsonCodec {
    public JsonArraySerializer(JsonSettings remoteConfigClient, ItemSource kClass) {
        super(remoteConfigClient, kClass);
    }
}
