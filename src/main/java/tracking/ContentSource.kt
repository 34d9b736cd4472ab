package tracking

/** Where content was opened from; one enum with the AI-video flow's. */
typealias ContentSource = contentsource.ContentSource
