/*
 * Postcard action carrying the grid item model of the clicked postcard.
 */
package app.postcard

import postcards.GridItemModel

data class OnPostcardClicked(val postcard: GridItemModel) : PostcardAction
