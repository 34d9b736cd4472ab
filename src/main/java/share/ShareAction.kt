package share

/**
 * One share of a result: the target the user picked in the share sheet ([destination], e.g. an
 * app) and what was shared ([type], e.g. video or image). ReviveEvents sends both with
 * `*_share_success`.
 */
data class ShareAction(val destination: String, val type: String)
