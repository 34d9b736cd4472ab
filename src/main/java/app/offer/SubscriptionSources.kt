/*
 * Gives the one sealed source class the older names and analytics name that callers use, and
 * defines data-carrying sources with hand-written kotlinx.serialization serializers. Each
 * serializer object here extends SourceFieldsSerializer with a serial name under the SOURCE prefix
 * and an ordered list of (name, serializer) pairs. Two hooks complete it: `values` flattens a
 * source into a list in that order, and `create` rebuilds a source from it. The base class builds
 * the descriptor and drives encoding and decoding by element index, so the list, `values` and
 * `create` must agree in order and count.
 */
package app.offer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.SerializationException

/**
 * The subscription source under the name the subscription screen, its arguments and the saved
 * state use: the one sealed source class, [Destination] (serial name
 * "revive.app.feature.subscription.presentation.SubscriptionSource").
 */
typealias SubscriptionSource = Destination

/** The deeplink source under the name the older paywall flow matches it by. */
typealias Deeplink = ArtworkId

/** What a source reports as its name in paywall analytics and in [revive.app.feature.subscription.presentation.SubscriptionResult]: its route. */
val Destination.name: String get() = route

/** The onboarding paywall's style flag for analytics: whether it was the full onboarding. */
fun OnboardingFull.styleVersion(): Boolean = full

/**
 * A hand-written serializer of a data-carrying source: a class descriptor under [serialName] whose
 * elements are the source's [fields] (name to serializer), written and read in that order.
 */
abstract class SourceFieldsSerializer<T : Destination>(
    serialName: String,
    private val fields: List<Pair<String, KSerializer<*>>>,
) : KSerializer<T> {
    /**
     * Element i of the descriptor is fields[i], and that position is the index both serialize and
     * deserialize use. For example, ProMotion's id, title, categoryId and categoryTitle become
     * elements 0 to 3.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(serialName) {
        fields.forEach { (name, serializer) -> element(name, serializer.descriptor) }
    }

    /** The field values of [value], in [fields] order. */
    protected abstract fun values(value: T): List<Any?>

    /** A source from its field values, in [fields] order. */
    protected abstract fun create(values: List<Any?>): T

    /**
     * Each field serializer is a KSerializer<*>, so it is cast to accept Any?. The cast is
     * unchecked, so a value of the wrong type at index i only fails when that serializer handles
     * it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: T) {
        // `values` must return at least fields.size entries, because every index i is read below.
        val values = values(value)
        encoder.encodeStructure(descriptor) {
            // Elements are written in field order, and null goes through the field's own
            // serializer. A ProMotion whose categoryId is null is written through
            // Long.serializer().nullable.
            fields.forEachIndexed { i, (_, serializer) ->
                encodeSerializableElement(descriptor, i, serializer as KSerializer<Any?>, values[i])
            }
        }
    }

    override fun deserialize(decoder: Decoder): T = decoder.decodeStructure(descriptor) {
        // Slots start null, so a nullable field absent from the input reaches `create` as null. A
        // NewOnboarding record without firstHeadline becomes create([null]).
        val values = arrayOfNulls<Any?>(fields.size)
        val seen = BooleanArray(fields.size)
        // The format may hand elements over in any order, so indices are read until DECODE_DONE.
        // An element seen twice keeps its later value.
        while (true) {
            val i = decodeElementIndex(descriptor)
            if (i == CompositeDecoder.DECODE_DONE) break
            values[i] = decodeSerializableElement(descriptor, i, fields[i].second)
            seen[i] = true
        }
        // Only fields that were never decoded and have a non-nullable descriptor fail. For
        // example, Postcards data without styleId throws "Field 'styleId' is required for
        // …SubscriptionSource.Postcards".
        fields.forEachIndexed { i, (name, serializer) ->
            if (!seen[i] && !serializer.descriptor.isNullable) throw SerializationException("Field '$name' is required for ${descriptor.serialName}")
        }
        // The slots go to `create` in field order, and each subclass casts them by position.
        create(values.toList())
    }
}

/**
 * Each serial name below is this prefix, a dot and the source's short name, as in
 * "…SubscriptionSource.Deeplink".
 */
private const val SOURCE = "revive.app.feature.subscription.presentation.SubscriptionSource"

/** A paywall opened from a deeplink: [id] names the paywall's remote config ([configName]). */
class ArtworkId(val id: String) : Destination("deeplink") {
    /**
     * Same value as id. DeeplinkSourceSerializer writes it under the element name "configName".
     */
    val configName: String get() = id

    /**
     * Equality and hash depend on id alone, so two deeplink sources with the same id are equal.
     */
    override fun equals(other: Any?): Boolean = other is ArtworkId && other.id == id
    override fun hashCode(): Int = id.hashCode()
    override fun toString(): String = "Deeplink(configName=$id)"
}

/**
 * One required element, "configName", holding id; input without it throws on decoding.
 */
object DeeplinkSourceSerializer : SourceFieldsSerializer<ArtworkId>("$SOURCE.Deeplink", listOf("configName" to String.serializer())) {
    override fun values(value: ArtworkId) = listOf(value.id)
    override fun create(values: List<Any?>) = ArtworkId(values[0] as String)
}

/**
 * Avatars' `_value` is written under the element name "_value".
 */
object AvatarsSourceSerializer : SourceFieldsSerializer<Avatars>("$SOURCE.Avatars", listOf("_value" to String.serializer())) {
    override fun values(value: Avatars) = listOf(value._value)
    override fun create(values: List<Any?>) = Avatars(values[0] as String)
}

/**
 * id and title are required. categoryId and categoryTitle are nullable, so they may be absent from
 * the input and then come back as null.
 */
object ProMotionSerializer : SourceFieldsSerializer<ProMotion>(
    "$SOURCE.ProMotion",
    listOf("id" to Long.serializer(), "title" to String.serializer(), "categoryId" to Long.serializer().nullable, "categoryTitle" to String.serializer().nullable),
) {
    override fun values(value: ProMotion) = listOf(value.id, value.title, value.categoryId, value.categoryTitle)
    override fun create(values: List<Any?>) = ProMotion(values[0] as Long, values[1] as String, values[2] as Long?, values[3] as String?)
}

/**
 * Same four elements and casts as ProMotionSerializer; only the serial name and the class built
 * differ.
 */
object ProMotionWithResultSerializer : SourceFieldsSerializer<ProMotionWithResult>(
    "$SOURCE.ProMotionWithResult",
    listOf("id" to Long.serializer(), "title" to String.serializer(), "categoryId" to Long.serializer().nullable, "categoryTitle" to String.serializer().nullable),
) {
    override fun values(value: ProMotionWithResult) = listOf(value.id, value.title, value.categoryId, value.categoryTitle)
    override fun create(values: List<Any?>) = ProMotionWithResult(values[0] as Long, values[1] as String, values[2] as Long?, values[3] as String?)
}

/** The look of a new-onboarding paywall: its own styled layout (ordinal 0) or the default one (1). */
enum class NewOnboardingPaywallStyle { Styled, Default }

/** The paywall shown at the end of the new onboarding. */
class NewOnboardingSubscriptionSource(val firstHeadline: String?) : Destination("new_onboarding") {
    override fun equals(other: Any?): Boolean = other is NewOnboardingSubscriptionSource && other.firstHeadline == firstHeadline
    /**
     * Kotlin's hashCode on a null String? returns 0, so every source with a null headline hashes
     * to 0, in line with equals treating two nulls as equal.
     */
    override fun hashCode(): Int = firstHeadline.hashCode()
    override fun toString(): String = "NewOnboarding(firstHeadline=$firstHeadline)"
}

object NewOnboardingSubscriptionSourceSerializer : SourceFieldsSerializer<NewOnboardingSubscriptionSource>(
    "$SOURCE.NewOnboarding", listOf("firstHeadline" to String.serializer().nullable),
) {
    override fun values(value: NewOnboardingSubscriptionSource) = listOf(value.firstHeadline)
    override fun create(values: List<Any?>) = NewOnboardingSubscriptionSource(values[0] as String?)
}

/** The new onboarding's banner paywall; [variant] is the style analytics name it by. */
class NewOnboardingBannerSubscriptionSource(
    val firstHeadline: String?,
    val style: NewOnboardingPaywallStyle,
) : Destination("new_onboarding_banner") {
    val variant: NewOnboardingPaywallStyle get() = style

    override fun equals(other: Any?): Boolean =
        other is NewOnboardingBannerSubscriptionSource && other.firstHeadline == firstHeadline && other.style == style
    /**
     * With a null headline and style Default, the hash is 0 * 31 + Default.hashCode().
     */
    override fun hashCode(): Int = firstHeadline.hashCode() * 31 + style.hashCode()
    override fun toString(): String = "NewOnboardingBanner(firstHeadline=$firstHeadline, style=$style)"
}

/**
 * style is required and goes through kotlinx.serialization's serializer for the enum. Only
 * firstHeadline may be missing.
 */
object NewOnboardingBannerSubscriptionSourceSerializer : SourceFieldsSerializer<NewOnboardingBannerSubscriptionSource>(
    "$SOURCE.NewOnboardingBanner",
    listOf("firstHeadline" to String.serializer().nullable, "style" to kotlinx.serialization.serializer<NewOnboardingPaywallStyle>()),
) {
    override fun values(value: NewOnboardingBannerSubscriptionSource) = listOf(value.firstHeadline, value.style)
    override fun create(values: List<Any?>) =
        NewOnboardingBannerSubscriptionSource(values[0] as String?, values[1] as NewOnboardingPaywallStyle)
}

/** The new onboarding's promo paywall: a [discount] in percent and the onboarding [progress] (0..1). */
class NewOnboardingPromoSubscriptionSource(
    val firstHeadline: String?,
    val style: NewOnboardingPaywallStyle,
    val discount: Int,
    val progress: Float,
) : Destination("new_onboarding_promo") {
    val variant: NewOnboardingPaywallStyle get() = style

    override fun equals(other: Any?): Boolean = other is NewOnboardingPromoSubscriptionSource &&
        other.firstHeadline == firstHeadline && other.style == style && other.discount == discount && other.progress == progress
    /**
     * A list's hash combines its elements in order, here the same four fields that equals
     * compares.
     */
    override fun hashCode(): Int = listOf(firstHeadline, style, discount, progress).hashCode()
    override fun toString(): String = "NewOnboardingPromo(firstHeadline=$firstHeadline, style=$style, discount=$discount, progress=$progress)"
}

/**
 * Only firstHeadline is nullable; style, discount and progress must all be present when decoding.
 */
object NewOnboardingPromoSubscriptionSourceSerializer : SourceFieldsSerializer<NewOnboardingPromoSubscriptionSource>(
    "$SOURCE.NewOnboardingPromo",
    listOf(
        "firstHeadline" to String.serializer().nullable,
        "style" to kotlinx.serialization.serializer<NewOnboardingPaywallStyle>(),
        "discount" to Int.serializer(),
        "progress" to Float.serializer(),
    ),
) {
    override fun values(value: NewOnboardingPromoSubscriptionSource) = listOf(value.firstHeadline, value.style, value.discount, value.progress)
    /**
     * Positions 2 and 3 are cast to Int and Float, so reordering the field list without updating
     * `values` and `create` fails at these casts.
     */
    override fun create(values: List<Any?>) = NewOnboardingPromoSubscriptionSource(
        values[0] as String?, values[1] as NewOnboardingPaywallStyle, values[2] as Int, values[3] as Float,
    )
}

/** The paywall opened from a postcard style ([styleId]). */
class PostcardsSubscriptionSource(val styleId: String) : Destination("postcards") {
    override fun equals(other: Any?): Boolean = other is PostcardsSubscriptionSource && other.styleId == styleId
    override fun hashCode(): Int = styleId.hashCode()
    override fun toString(): String = "Postcards(styleId=$styleId)"
}

object PostcardsSubscriptionSourceSerializer : SourceFieldsSerializer<PostcardsSubscriptionSource>(
    "$SOURCE.Postcards", listOf("styleId" to String.serializer()),
) {
    override fun values(value: PostcardsSubscriptionSource) = listOf(value.styleId)
    override fun create(values: List<Any?>) = PostcardsSubscriptionSource(values[0] as String)
}

/** The paywall opened from a pro category's grid ([categoryId]). */
class ProCategoryGridSubscriptionSource(val categoryId: Long) : Destination("pro_category_grid") {
    /**
     * Equality and hash depend on categoryId alone.
     */
    override fun equals(other: Any?): Boolean = other is ProCategoryGridSubscriptionSource && other.categoryId == categoryId
    override fun hashCode(): Int = categoryId.hashCode()
    override fun toString(): String = "ProCategoryGrid(categoryId=$categoryId)"
}

/**
 * One required Long element, categoryId.
 */
object ProCategoryGridSubscriptionSourceSerializer : SourceFieldsSerializer<ProCategoryGridSubscriptionSource>(
    "$SOURCE.ProCategoryGrid", listOf("categoryId" to Long.serializer()),
) {
    override fun values(value: ProCategoryGridSubscriptionSource) = listOf(value.categoryId)
    override fun create(values: List<Any?>) = ProCategoryGridSubscriptionSource(values[0] as Long)
}
