/*
 * Pairs a list of photos with a MivoViaStyle as one value.
 */
package revive.app.mivovia

import revive.app.core.domain.model.LayoutCollectionItem

data class Params(val photos: List<Any?>, val style: LayoutCollectionItem.MivoViaStyle)
