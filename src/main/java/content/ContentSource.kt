package content

/** [contentsource.ContentSource] under the name the AI-video feature destination imports. */
typealias ContentSource = contentsource.ContentSource
