package layout

/**
 * Base of everything a layout (the home screen's list of sections) can hold: collections, banners
 * and the items inside a collection. [kind] is the layout element kind the backend gives; the app's
 * models pass 21, the kind of a layout element shown at once (not deferred to a later page).
 */
abstract class Immediate(@JvmField val kind: Int)
