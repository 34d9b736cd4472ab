package app.postcard

/** Something the user did on the postcard result details (e.g. [OnPostcardClicked]). */
interface PostcardAction

/**
 * What the postcard result details' grid is built from ([Content]: the request's postcards and
 * its expiry text).
 */
interface GridItemsHolder
