package revive.app.feature.stable_diffusion.avatars.domain.model

import java.io.Serializable

/** The Play product ([sku], an in-app product) a paid avatar style is bought with. */
data class PurchaseInfo(val sku: String) : Serializable
