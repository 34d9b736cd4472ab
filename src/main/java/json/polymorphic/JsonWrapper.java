/*
 * Decoder that also reads composite structures and exposes its Json configuration along with a
 * JsonElement.
 */
package json.polymorphic;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.json.JsonElement;

public interface JsonWrapper extends Decoder, CompositeDecoder {
    kotlinx.serialization.json.Json getSerializer();

    JsonElement getJsonElement();
}
