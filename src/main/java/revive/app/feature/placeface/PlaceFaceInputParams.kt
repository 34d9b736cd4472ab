package revive.app.feature.placeface

import revive.app.core.ui.model.util.Image

/** The place-face screen's arguments: the photo ([image]) and the id it is processed under. */
data class PlaceFaceInputParams(val image: Image, val imageId: String)
