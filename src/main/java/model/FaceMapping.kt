package model

/** Which face of the user's photo ([userFaceId]) takes the place of which face of the motion ([imageFaceId]). */
data class FaceMapping(val userFaceId: String, val imageFaceId: String)
