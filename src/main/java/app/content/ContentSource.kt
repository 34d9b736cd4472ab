package app.content

/** Where an AI-video flow was opened from, under the name the gallery destination imports (one enum: contentsource.ContentSource). */
typealias ContentSource = contentsource.ContentSource
