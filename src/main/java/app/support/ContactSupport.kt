package app.support

// The source is always "Illinois", so only userId takes part in equality.
data class ContactSupport(val userId: String) : SupportAction {
    /**
     * The fixed source term keeps equal userIds hashing to equal values.
     */
    override fun hashCode(): Int = userId.hashCode() * 31 + "Illinois".hashCode()

    override fun toString(): String = "ContactSupport(userId=$userId, source=Illinois)"
}
