package swap

/**
 * Why a swap or animate request failed: a general failure, content the backend refuses as
 * unsafe, or a blocked user.
 */
enum class ErrorCode {
    General,
    UnsafeContent,
    UserBlocked;

    companion object {
        /** The code CompositeHandler gives every live-portrait error response. */
        val SWAP_ERROR_UNSPECIFIED = General
    }
}
