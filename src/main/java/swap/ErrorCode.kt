package swap

/**
 * Why an animate request failed.
 */
enum class ErrorCode {
    SWAP_ERROR_UNSPECIFIED,
}
