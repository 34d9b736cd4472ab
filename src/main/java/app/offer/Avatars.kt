/*
 * Represents the avatars subscription source as a value holding one string, serialized through
 * AvatarsSourceSerializer under a fixed serial name, with equality, hash code and text form all
 * derived from that string.
 */
package app.offer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = AvatarsSourceSerializer::class)
@SerialName("revive.app.feature.subscription.presentation.SubscriptionSource.Avatars")
class Avatars(
    @SerialName("_value") val _value: String,
) : SubscriptionSource(_value) {
    companion object { }

    /**
     * Equal only to another Avatars with the same _value, which matches hashCode, so equal
     * instances hash alike in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Avatars) return false
        if (this._value != other._value) return false
        return true
    }

    override fun hashCode(): Int {
        return this._value.hashCode()
    }

    override fun toString(): String {
        return "Avatars(_value=${this._value})"
    }
}
