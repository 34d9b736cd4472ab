package extensions

import share.ShareAction

/** The `share_destination` analytics value of this share. */
fun ShareAction.toShareDestination(): String = destination

/** The `share_type` analytics value of this share. */
fun ShareAction.toShareType(): String = type
