package avatars

/**
 * Whether an avatar or postcard style needs a subscription; [value] is sent as analytics
 * `paid_type`.
 */
enum class PaidType(val value: String) {
    FREE("free"),
    PAID("paid")
}
