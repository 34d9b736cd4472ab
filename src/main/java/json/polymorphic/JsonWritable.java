/*
 * Encoder that also writes composite structures, accepts a JsonElement through a setter and
 * exposes its Json configuration.
 */
package json.polymorphic;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.json.JsonElement;

public interface JsonWritable extends Encoder, CompositeEncoder {
    void setJsonElement(JsonElement jsonElement);

    kotlinx.serialization.json.Json getSerializer();
}
