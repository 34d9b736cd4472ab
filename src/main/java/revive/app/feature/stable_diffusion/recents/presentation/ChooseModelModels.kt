/*
 * Defines the recent-photo-sets sheet's input and output types and parcels them by hand.
 * ChooseModelParams carries the processing time, recent models, style and style source into the
 * sheet. ChooseModelBottomSheetResult carries a ChooseModelAction back with the same style and
 * source. Each writeToParcel and its matching CREATOR must keep the same field order, because
 * nothing in the stream marks where one field ends and the next begins.
 */
package revive.app.feature.stable_diffusion.recents.presentation

import android.os.Parcel
import android.os.Parcelable
import revive.app.feature.stable_diffusion.avatars.data.model.config.RediffusionProcessingTime
import revive.app.feature.stable_diffusion.avatars.domain.model.StableDiffusion
import revive.app.feature.stable_diffusion.recents.domain.model.RecentUserModel
import styles.StyleSource

/**
 * What the recent-photo-sets sheet offers for [style]: the user's earlier uploads ([users], each a
 * trained model) and the processing [time] a generation takes.
 */
data class ChooseModelParams(
    val time: RediffusionProcessingTime,
    val users: List<RecentUserModel>,
    val style: StableDiffusion.Style,
    val styleSource: StyleSource,
) : Parcelable {
    /**
     * models is a second name for users, read by the sheet. The getter returns the same list
     * object.
     */
    val models: List<RecentUserModel> get() = users

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // time is written inline as its own fields with no class marker, so createFromParcel must
        // read it first with RediffusionProcessingTime.CREATOR. styleSource goes as its enum name
        // and is read back with valueOf, which throws on a name StyleSource does not have.
        time.writeToParcel(dest, flags)
        dest.writeTypedList(users)
        dest.writeSerializable(style)
        dest.writeString(styleSource.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChooseModelParams> {
            @Suppress("DEPRECATION")
            override fun createFromParcel(parcel: Parcel) = ChooseModelParams(
                RediffusionProcessingTime.CREATOR.createFromParcel(parcel),
                parcel.createTypedArrayList(RecentUserModel.CREATOR)!!,
                parcel.readSerializable() as StableDiffusion.Style,
                StyleSource.valueOf(parcel.readString()!!),
            )

            override fun newArray(size: Int) = arrayOfNulls<ChooseModelParams>(size)
        }
    }
}

/** The sheet's navigation arguments. */
data class ChooseModelBottomSheetInputParams(val params: ChooseModelParams)

/** What the user picked in the sheet. */
sealed class ChooseModelAction : Parcelable {
    /** Generate from an earlier upload's trained [model]. */
    data class UseModel(val model: RecentUserModel) : ChooseModelAction()

    /** Upload new selfies. */
    object OnAddNewPhotoSetClicked : ChooseModelAction()

    /** The sheet's close button: no choice, so it is no result (it does not extend the class). */
    data object OnBottomSheetCloseClicked

    override fun describeContents() = 0

    /**
     * A leading int tags the subtype: UseModel writes 1 and then its model's five fields, and
     * OnAddNewPhotoSetClicked writes only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        when (this) {
            is UseModel -> { dest.writeInt(1); model.writeToParcel(dest, flags) }
            OnAddNewPhotoSetClicked -> dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChooseModelAction> {
            // Any tag but 1 reads as OnAddNewPhotoSetClicked. A parcel starting with 0 gives that
            // object back, while 1 is followed by the RecentUserModel fields that its CREATOR
            // reads.
            override fun createFromParcel(parcel: Parcel): ChooseModelAction =
                if (parcel.readInt() == 1) UseModel(RecentUserModel.CREATOR.createFromParcel(parcel)) else OnAddNewPhotoSetClicked

            override fun newArray(size: Int) = arrayOfNulls<ChooseModelAction>(size)
        }
    }
}

/** The sheet's result: the [action] chosen for [style], opened from [styleSource]. */
data class ChooseModelBottomSheetResult(
    val action: ChooseModelAction,
    val style: StableDiffusion.Style,
    val styleSource: StyleSource,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The action goes first, with its tag and no class marker, so ChooseModelAction.CREATOR must
     * read it before the style and source.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        action.writeToParcel(dest, flags)
        dest.writeSerializable(style)
        dest.writeString(styleSource.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChooseModelBottomSheetResult> {
            @Suppress("DEPRECATION")
            override fun createFromParcel(parcel: Parcel) = ChooseModelBottomSheetResult(
                ChooseModelAction.CREATOR.createFromParcel(parcel),
                parcel.readSerializable() as StableDiffusion.Style,
                StyleSource.valueOf(parcel.readString()!!),
            )

            override fun newArray(size: Int) = arrayOfNulls<ChooseModelBottomSheetResult>(size)
        }
    }
}
