package revive.app.feature.stable_diffusion.avatars.domain.model

import domain.Gender
import java.io.Serializable

/** The stable-diffusion (avatars) feature's domain types. */
object StableDiffusion {

    /**
     * An avatar style (pack): [id] is its rediffusion id, [purchaseInfo] the in-app product that
     * unlocks one generation of it (null for a free style), [genders] the genders it is made for.
     */
    data class Style(
        val id: String,
        val purchaseInfo: PurchaseInfo?,
        val title: String,
        val previewUrl: String,
        val genders: List<Gender>,
    ) : Serializable {
        /** The model types (a trained model's gender, lower case) this style can be drawn from. */
        val modelTypes: List<String> get() = genders.map { it.name.lowercase() }
    }
}
