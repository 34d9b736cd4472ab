package video.reface.app.data.stablediffusion.model

/** A finished generation of an avatar pack: its [title] and the [previews] of its results. */
data class RediffusionResultPack(val title: String, val previews: List<ResultPreview>)
