package aivideomodel

/** Where a picked photo came from, under the name the AI-video gallery imports (one enum: picker.PickSource). */
typealias PickSource = picker.PickSource
