package json.polymorphic;

import coding.StructureWriter;
import coding.ValueWriter;

import kotlinx.serialization.json.JsonElement;

/**
 * Writing side: the result is handed over through setJsonElement, not returned.
 */
public interface JsonWritable extends ValueWriter, StructureWriter {
    void setJsonElement(JsonElement jsonElement);

    JsonCodec getSerializer();
}
