package domain

/** A face of the user's photo ([userFaceId]) chosen for the face [imageFaceId] of the motion. */
data class FaceMappingInput(val userFaceId: String, val imageFaceId: String)
