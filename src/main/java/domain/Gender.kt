package domain

/** The genders an avatar (rediffusion) style is made for. */
enum class Gender {
    MALE,
    FEMALE,
    OTHER,
    PET
}
