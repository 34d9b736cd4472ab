package app.ui.content

import app.text.ResourceText

/** The two texts of a simple content screen: its [title] and its [message]. */
data class ContentSlots(val title: ResourceText, val message: ResourceText)
