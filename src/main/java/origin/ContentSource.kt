package origin

/** Where a flow started, under the package name the AI-video gallery's parcel creator imports. */
typealias ContentSource = contentsource.ContentSource
