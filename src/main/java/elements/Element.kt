package elements

/** Something an [filters.ElementFilter] accepts or rejects (ComposeUtils.checkAndDelegate). */
interface Element
