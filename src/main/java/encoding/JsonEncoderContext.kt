/*
 * Writes values as JSON through one android.util.JsonWriter: built-in forms come first, then a
 * value encoder, an object encoder or the fallback encoder for the runtime class. Object encoders
 * receive this context and call the named add methods, which write a name and then recurse into
 * writeValue. nested opens a child context on the same writer, and the child's object stays open
 * until the parent next writes, inlines or closes, when ready ends it. Callers finish with close
 * so any open nested object is ended and the writer flushed.
 */
package encoding

import android.util.Base64
import android.util.JsonWriter
import com.google.firebase.encoders.EncodingException
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ObjectEncoderContext
import com.google.firebase.encoders.ValueEncoder
import com.google.firebase.encoders.ValueEncoderContext
import java.io.IOException
import java.io.Writer

/**
 * Writes objects as JSON with the registered encoders. Strings, numbers, booleans, byte arrays
 * (Base64), enums (by name), collections, arrays and maps are written directly; other classes go
 * to their value encoder, else their object encoder, else the fallback encoder.
 */
class JsonEncoderContext private constructor(
    @JvmField val jsonWriter: JsonWriter,
    private val objectEncoders: Map<Class<*>, ObjectEncoder<*>>,
    private val valueEncoders: Map<Class<*>, ValueEncoder<*>>,
    private val fallbackEncoder: ObjectEncoder<Any>,
    private val ignoreNullValues: Boolean,
) : ObjectEncoderContext, ValueEncoderContext {

    /**
     * Wraps the Writer in a fresh JsonWriter; nested contexts reuse the parent's writer through
     * the private constructor instead.
     */
    constructor(
        writer: Writer,
        objectEncoders: Map<Class<*>, ObjectEncoder<*>>,
        valueEncoders: Map<Class<*>, ValueEncoder<*>>,
        fallbackEncoder: ObjectEncoder<Any>,
        ignoreNullValues: Boolean,
    ) : this(JsonWriter(writer), objectEncoders, valueEncoders, fallbackEncoder, ignoreNullValues)

    /** Object opened by [nested]; it is closed before this context writes again. */
    private var openChild: JsonEncoderContext? = null

    /**
     * Ends the child's object only after the child has ended its own open child, so nesting of any
     * depth closes innermost first. Example: a.nested("x") returns b and b.nested("y") returns c;
     * a later a.add("z", 1) ends y, then x, and only then writes z.
     */
    private fun ready() {
        openChild?.let {
            it.ready()
            jsonWriter.endObject()
        }
        openChild = null
    }

    /** Writes [o] as a top-level value. */
    @Throws(IOException::class)
    fun add(o: Any?): JsonEncoderContext {
        ready()
        writeValue(o)
        return this
    }

    /** Closes any object still open from [nested]. */
    @Throws(IOException::class)
    fun close() {
        // Does not close the underlying Writer; it only ends open nested objects and flushes.
        ready()
        jsonWriter.flush()
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    private fun writeValue(o: Any?) {
        // Order matters: String and Boolean come first, Float and Double go out as doubles, and
        // any other Number goes through toLong, so Int 7 and Short 7 both give 7.
        when {
            o == null -> jsonWriter.nullValue()
            o is String -> jsonWriter.value(o)
            o is Boolean -> jsonWriter.value(o)
            o is Float || o is Double -> jsonWriter.value((o as Number).toDouble())
            o is Number -> jsonWriter.value(o.toLong())
            // NO_WRAP keeps the Base64 text on one line, so the string holds no line breaks.
            o is ByteArray -> jsonWriter.value(Base64.encodeToString(o, Base64.NO_WRAP))
            o is Collection<*> -> {
                jsonWriter.beginArray()
                for (item in o) writeValue(item)
                jsonWriter.endArray()
            }
            o is Array<*> -> writeValue(o.asList())
            o is Map<*, *> -> {
                jsonWriter.beginObject()
                for ((key, value) in o) {
                    // A null or non-String key throws EncodingException.
                    val name = key as? String ?: throw EncodingException("Only String keys are supported, got " + key)
                    // Going through add means null values are dropped when ignoreNullValues is
                    // set, and any nested object left open is ended first.
                    add(name, value)
                }
                jsonWriter.endObject()
            }
            else -> {
                // Lookup is by exact runtime class, so a subclass does not match an encoder
                // registered for its parent.
                val valueEncoder = valueEncoders[o.javaClass] as ValueEncoder<Any>?
                if (valueEncoder != null) {
                    valueEncoder.encode(o, this)
                    return
                }
                val objectEncoder = objectEncoders[o.javaClass] as ObjectEncoder<Any>?
                if (objectEncoder == null && o is Enum<*>) {
                    jsonWriter.value(o.name)
                    return
                }
                jsonWriter.beginObject()
                (objectEncoder ?: fallbackEncoder).encode(o, this)
                // Ends any nested object the encoder left open before the enclosing object is
                // closed.
                ready()
                jsonWriter.endObject()
            }
        }
    }

    override fun add(name: String, obj: Any?): ObjectEncoderContext {
        ready()
        // The null check comes before name(), so a skipped field leaves no dangling name in the
        // output.
        if (obj == null && ignoreNullValues) return this
        jsonWriter.name(name)
        writeValue(obj)
        return this
    }

    /**
     * The primitive overloads box to Any so they share writeValue; Int and Long go out as long,
     * Double as double.
     */
    override fun add(name: String, value: Double): ObjectEncoderContext = add(name, value as Any)

    override fun add(name: String, value: Int): ObjectEncoderContext = add(name, value as Any)

    override fun add(name: String, value: Long): ObjectEncoderContext = add(name, value as Any)

    override fun add(name: String, value: Boolean): ObjectEncoderContext = add(name, value as Any)

    override fun add(field: FieldDescriptor, obj: Any?): ObjectEncoderContext = add(field.name, obj)

    /**
     * Float is widened to double before writing, e.g. 0.1f becomes 0.10000000149011612.
     */
    override fun add(field: FieldDescriptor, value: Float): ObjectEncoderContext = add(field.name, value.toDouble())

    override fun add(field: FieldDescriptor, value: Double): ObjectEncoderContext = add(field.name, value)

    override fun add(field: FieldDescriptor, value: Int): ObjectEncoderContext = add(field.name, value)

    override fun add(field: FieldDescriptor, value: Long): ObjectEncoderContext = add(field.name, value)

    override fun add(field: FieldDescriptor, value: Boolean): ObjectEncoderContext = add(field.name, value)

    /** Writes the fields of [value] into the object being written, without a wrapping object. */
    @Suppress("UNCHECKED_CAST")
    override fun inline(value: Any?): ObjectEncoderContext {
        // Unlike writeValue, inline uses no fallback encoder and no enum rule: a class without an
        // object encoder throws EncodingException, and null writes nothing.
        ready()
        if (value == null) return this
        val encoder = objectEncoders[value.javaClass] as ObjectEncoder<Any>?
            ?: throw EncodingException("No object encoder for " + value.javaClass)
        encoder.encode(value, this)
        // Ends nested objects the inlined encoder opened, so the caller goes on writing in the
        // same object.
        ready()
        return this
    }

    override fun nested(name: String): ObjectEncoderContext {
        ready()
        jsonWriter.name(name)
        jsonWriter.beginObject()
        // The child shares this writer and these encoders, so fields written to it land inside the
        // object just begun.
        val child = JsonEncoderContext(jsonWriter, objectEncoders, valueEncoders, fallbackEncoder, ignoreNullValues)
        openChild = child
        return child
    }

    override fun nested(field: FieldDescriptor): ObjectEncoderContext = nested(field.name)

    /**
     * The ValueEncoderContext methods write one bare value with no name, for a value encoder
     * called from writeValue; a null String becomes JSON null.
     */
    override fun add(value: String?): ValueEncoderContext {
        if (value == null) jsonWriter.nullValue() else jsonWriter.value(value)
        return this
    }

    override fun add(value: Float): ValueEncoderContext {
        jsonWriter.value(value.toDouble())
        return this
    }

    override fun add(value: Double): ValueEncoderContext {
        jsonWriter.value(value)
        return this
    }

    override fun add(value: Int): ValueEncoderContext {
        jsonWriter.value(value.toLong())
        return this
    }

    override fun add(value: Long): ValueEncoderContext {
        jsonWriter.value(value)
        return this
    }

    override fun add(value: Boolean): ValueEncoderContext {
        jsonWriter.value(value)
        return this
    }

    override fun add(bytes: ByteArray): ValueEncoderContext {
        jsonWriter.value(Base64.encodeToString(bytes, Base64.NO_WRAP))
        return this
    }
}
