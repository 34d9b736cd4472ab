package mivovia

/**
 * The AI-video feature screen's view model under the name its destination looks it up by
 * (view-model binding 0).
 */
typealias DialogCallback = videocollection.VideoCollectionViewModel
