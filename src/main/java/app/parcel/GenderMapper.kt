/*
 * Converts the RediffusionServiceOuterClass gender enum into the app's Gender, one constant for
 * each listed case.
 */
package app.parcel

import gender.Gender
import feed.v2.RediffusionServiceOuterClass

fun RediffusionServiceOuterClass.Gender.toGender(): Gender = when(this) {
	RediffusionServiceOuterClass.Gender.GENDER_MALE -> Gender.MALE
	RediffusionServiceOuterClass.Gender.GENDER_FEMALE -> Gender.FEMALE
	RediffusionServiceOuterClass.Gender.GENDER_PET -> Gender.PET
	RediffusionServiceOuterClass.Gender.GENDER_OTHER -> Gender.OTHER

	// Wire values this enum does not recognise become UNSPECIFIED.
	RediffusionServiceOuterClass.Gender.UNRECOGNIZED -> Gender.UNSPECIFIED
}
