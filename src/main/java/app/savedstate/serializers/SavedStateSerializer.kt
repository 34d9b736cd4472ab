/*
 * Serves three navigation argument types from one class, picked by a mode that the public
 * constructors fix. Mode 0 handles ItemValue and mode 1 handles SubscriptionSource, each converted
 * to text by a CustomSerializer; mode 2 handles an enum class. Modes 0 and 1 keep that text in
 * bundles and parse it back out of routes and saved state. Mode 2 keeps the enum itself as a
 * Serializable and matches route text against constant names. The Byte argument of the second
 * constructor is unused; it keeps that constructor's JVM signature apart from the first, whose
 * CustomSerializer parameter erases to the same type.
 */
package app.savedstate.serializers

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import app.offer.SubscriptionSource
import mivovia.gallery.processing.ComposeUtils
import app.navigation.ArgumentType
import app.model.ItemValue
import app.serialization.CustomSerializer
import com.ramcosta.composedestinations.navargs.primitives.DECODED_NULL
import com.ramcosta.composedestinations.navargs.primitives.ENCODED_NULL
import encoding.RouteEncoder

/**
 * extra is the CustomSerializer for modes 0 and 1 and the enum Class for mode 2; every branch
 * casts it on that assumption.
 */
open class SavedStateSerializer private constructor(val mode: Int, val extra: Any) : ArgumentType<Any?>(true) {

    constructor(customSerializer: CustomSerializer<ItemValue>) : this(0, customSerializer)

    constructor(customSerializer: CustomSerializer<SubscriptionSource>, b: Byte) : this(1, customSerializer)

    constructor(enumType: Class<*>) : this(2, enumType)

    override fun get(bundle: Bundle, key: String): Any? {
        return when (mode) {
            // A missing key or the DECODED_NULL marker gives null; any other stored text is
            // deserialized.
            0 -> bundle.getString(key)?.takeIf { it != DECODED_NULL }?.let {
                @Suppress("UNCHECKED_CAST")
                (extra as CustomSerializer<ItemValue>).deserialize(it)
            }
            1 -> bundle.getString(key)?.takeIf { it != DECODED_NULL }?.let {
                @Suppress("UNCHECKED_CAST")
                (extra as CustomSerializer<SubscriptionSource>).deserialize(it)
            }
            else -> bundle.getSerializable(key) as Enum<*>?
        }
    }

    override fun parseValue(value: String): Any? = when (mode) {
        0, 1 -> {
            value.takeIf { it != DECODED_NULL }?.let {
                if (mode == 0) {
                    @Suppress("UNCHECKED_CAST")
                    (extra as CustomSerializer<ItemValue>).deserialize(it)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    (extra as CustomSerializer<SubscriptionSource>).deserialize(it)
                }
            }
        }
        else -> {
            // Enum names match without regard to case, so route text red finds a constant named
            // RED. If nothing matches, it throws IllegalArgumentException naming the value and the
            // enum class.
            if (value == DECODED_NULL) {
                null
            } else {
                val enumClass = extra as Class<*>
                val enumConstants = enumClass.enumConstants
                val found = enumConstants.find {
                    (it as Enum<*>).name.equals(value, ignoreCase = true)
                }
                found ?: run {
                    throw IllegalArgumentException(
                        ComposeUtils.newBuilderWithThree(
                            "Enum value ",
                            value,
                            " not found for type "
                        ).append(enumClass.name).append('.').toString()
                    )
                }
            }
        }
    }

    override fun put(bundle: Bundle, key: String, value: Any?) {
        return when (mode) {
            0 -> {
                // A null value stores a null string under key, which get turns back into null.
                val serialized = (value as ItemValue?)?.let {
                    @Suppress("UNCHECKED_CAST")
                    (extra as CustomSerializer<ItemValue>).serialize(it)
                }
                bundle.putString(key, serialized)
            }
            1 -> {
                val serialized = (value as SubscriptionSource?)?.let {
                    @Suppress("UNCHECKED_CAST")
                    (extra as CustomSerializer<SubscriptionSource>).serialize(it)
                }
                bundle.putString(key, serialized)
            }
            else -> bundle.putSerializable(key, value as Enum<*>?)
        }
    }

    /** The route text: the null marker for null, else the encoded serializer text (enums: their name). */
    @Suppress("UNCHECKED_CAST")
    override fun serializeValue(value: Any?): String = when {
        // Mode 2 is checked first so a null enum also goes through enumToName and yields
        // ENCODED_NULL; enum names are not route-encoded.
        mode == 2 -> enumToName(value as Enum<*>?)
        value == null -> ENCODED_NULL
        else -> RouteEncoder.encode((extra as CustomSerializer<Any>).serialize(value))
    }

    /**
     * Modes 0 and 1 reread the stored string through parseValue, so DECODED_NULL becomes null;
     * mode 2 reads the enum value directly.
     */
    override fun get(savedStateHandle: SavedStateHandle, key: String): Any? =
        if (mode == 2) getRequiredEnum(savedStateHandle, key) else savedStateHandle.get<String>(key)?.let(::parseValue)

    companion object {

        @JvmStatic
        fun getRequiredEnum(savedStateHandle: SavedStateHandle, key: String): Enum<*>? {
            return savedStateHandle.get<Enum<*>>(key)
        }

        @JvmStatic
        fun enumToName(e: Enum<*>?): String {
            return e?.name ?: ENCODED_NULL
        }
    }
}
