package json.polymorphic;

import coding.StructureReader;
import coding.ValueReader;

import kotlinx.serialization.json.JsonElement;

/**
 * Reading side: exposes the codec and the JSON element being decoded.
 */
public interface JsonWrapper extends ValueReader, StructureReader {
    JsonCodec getSerializer();

    JsonElement getJsonElement();
}
