package app.savedstate.serializers

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import app.navigation.ArgumentType
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import revive.app.feature.preview.presentation.model.ProcessingResult

private const val NULL_VALUE = "\u0002null\u0003"

/**
 * The `processingResult` argument of the onboarding processing and rate-app screens: a
 * [ProcessingResult] written into the route as compose-destinations' Base64 text of its parcel,
 * and kept in the bundle as the parcelable itself.
 */
object ProcessingResultArgType : ArgumentType<ProcessingResult?>() {

    private val serializer = DefaultParcelableNavTypeSerializer(ProcessingResult::class.java)

    override fun put(bundle: Bundle, key: String, value: ProcessingResult?) {
        bundle.putParcelable(key, value)
    }

    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): ProcessingResult? = bundle.getParcelable(key)

    override fun get(savedStateHandle: SavedStateHandle, key: String): ProcessingResult? = savedStateHandle[key]

    override fun parseValue(value: String): ProcessingResult? =
        if (value == NULL_VALUE) null else serializer.fromRouteString(value) as ProcessingResult

    override fun serializeValue(value: ProcessingResult?): String =
        if (value == null) "%02null%03" else serializer.toRouteString(value)

    /** The route text of [value] (what [serializeValue] writes). */
    override fun serializeAsValue(value: ProcessingResult?): String = serializeValue(value)
}

/**
 * Reads the `processingResult` argument from a view model's saved state (the entry's arguments,
 * as the nav host put them).
 */
object ProcessingResultArg {
    fun get(savedStateHandle: SavedStateHandle): ProcessingResult? =
        ProcessingResultArgType.get(savedStateHandle, "processingResult")
}
