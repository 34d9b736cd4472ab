package video.reface.app.data.stablediffusion.model

/**
 * A model the backend trained from one of the user's selfie sets: its [id], display [name],
 * [previewUrl] (a selfie of the set), [modelType] (the gender, lower case) and [state].
 */
data class RediffusionUserModel(
    val id: String,
    val name: String,
    val previewUrl: String,
    val modelType: String,
    val state: String,
)
