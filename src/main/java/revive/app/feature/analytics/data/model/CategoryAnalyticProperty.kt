package revive.app.feature.analytics.data.model

import app.ui.model.UiLayoutCollection

/** The collection (category) an analytics event happened in: its id and name. */
data class CategoryAnalyticProperty(val id: Long, val name: String) : java.io.Serializable {
    constructor(collection: UiLayoutCollection) : this(collection.id, collection.title)
}
