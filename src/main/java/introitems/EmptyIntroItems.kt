package introitems

/** No intro items (DefaultProvider kind 0). */
object EmptyIntroItems
