/*
 * Groups Immediate items under one title with pro and see-all flags and an optional paging cursor.
 */
package app.ui.model

import domain.MlMechanic
import layout.Immediate

data class UiLayoutCollection(
    val id: Long,
    val title: String,
    val mlMechanic: MlMechanic,
    val items: List<Immediate>,
    val withSeeAll: Boolean,
    val isPro: Boolean,
    val nextCursor: String?,
) : Immediate(21)
