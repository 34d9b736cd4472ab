package app.rate

/** A view-model effect: open the rate-app prompt. */
class RateAppEffect {
    override fun equals(other: Any?): Boolean = other is RateAppEffect
    override fun hashCode(): Int = RateAppEffect::class.hashCode()
    override fun toString(): String = "RateAppEffect()"
}
