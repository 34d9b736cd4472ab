package app.savedstate.serializers

import android.os.Bundle
import android.os.Parcel
import android.util.Base64
import androidx.lifecycle.SavedStateHandle
import app.navigation.ArgumentType
import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer
import encoding.RouteEncoder
import revive.app.feature.stable_diffusion.avatars.domain.model.StableDiffusion
import revive.app.feature.stable_diffusion.gallery.presentation.model.SelfieUiModel
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelParams
import java.io.Serializable

/**
 * The argument type of a Serializable value: kept as itself in bundles, written into routes as
 * compose-destinations' Serializable text (URI-encoded); the null marker for null.
 */
open class SerializableArgType<T : Serializable> : ArgumentType<T?>() {
    private val serializer = DefaultSerializableNavTypeSerializer()

    override fun put(bundle: Bundle, key: String, value: T?) = bundle.putSerializable(key, value)

    /**
     * The cast to T is unchecked under erasure, so a value of another type fails only where the
     * caller uses it.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun get(bundle: Bundle, key: String): T? = bundle.getSerializable(key) as T?

    @Suppress("UNCHECKED_CAST")
    override fun get(savedStateHandle: SavedStateHandle, key: String): T? = savedStateHandle.get<Serializable>(key) as T?

    @Suppress("UNCHECKED_CAST")
    override fun parseValue(value: String): T? =
        if (value == NULL_VALUE) null else serializer.fromRouteString(value) as T

    /**
     * Only non-null text goes through RouteEncoder; the null marker is written already
     * percent-encoded.
     */
    override fun serializeValue(value: T?): String =
        if (value == null) "%02null%03" else RouteEncoder.encode(serializer.toRouteString(value))

    private companion object {
        const val NULL_VALUE = "\u0002null\u0003"
    }
}

/** The avatar screens' `style` argument. */
object StyleArgReader : SerializableArgType<StableDiffusion.Style>()

/** The avatar gender screen's `selfies` argument (the chosen selfies, in order). */
class SelfiesSerializer private constructor() : SerializableArgType<ArrayList<SelfieUiModel>>() {
    companion object {
        @JvmField
        val instance = SelfiesSerializer()

        /** The route text of [selfies]. */
        fun serialize(selfies: List<SelfieUiModel>): String = instance.serializeValue(ArrayList(selfies))
    }
}

/** [ChooseModelParams] ⇄ route text: its parcel, Base64 (URL-safe). */
object ChooseModelParamsSerializer {
    /**
     * The parcel comes from Android's pool, and the finally block recycles it even when
     * writeToParcel throws.
     */
    fun serialize(value: ChooseModelParams): String {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            // URL_SAFE swaps + and / for - and _, and NO_WRAP drops line breaks, so the text fits
            // in one route segment.
            return Base64.encodeToString(parcel.marshall(), Base64.URL_SAFE or Base64.NO_WRAP)
        } finally {
            parcel.recycle()
        }
    }

    fun deserialize(text: String): ChooseModelParams {
        val bytes = Base64.decode(text, Base64.URL_SAFE or Base64.NO_WRAP)
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            // After unmarshall the read position sits at the end of the data, so it goes back to 0
            // before CREATOR reads.
            parcel.setDataPosition(0)
            return ChooseModelParams.CREATOR.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }
}

/** The recent-photo-sets sheet's `data` argument: a Parcelable in bundles, [serializer]'s text in routes. */
object ChooseModelArgType : ArgumentType<ChooseModelParams?>() {
    val serializer = ChooseModelParamsSerializer

    override fun put(bundle: Bundle, key: String, value: ChooseModelParams?) = bundle.putParcelable(key, value)

    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): ChooseModelParams? = bundle.getParcelable(key)

    override fun get(savedStateHandle: SavedStateHandle, key: String): ChooseModelParams? = savedStateHandle[key]

    override fun parseValue(value: String): ChooseModelParams? =
        if (value == "\u0002null\u0003") null else serializer.deserialize(value)

    /**
     * In a route the value is Base64 first and then RouteEncoder's encoding; parseValue hands its
     * text straight to deserialize.
     */
    override fun serializeValue(value: ChooseModelParams?): String =
        if (value == null) "%02null%03" else RouteEncoder.encode(serializer.serialize(value))
}
