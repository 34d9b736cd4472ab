package revive.app.feature.result.presentation.model

import android.os.Parcelable

/** What the result screen shows; [AnimateResultArguments] for an animated photo. */
sealed interface ResultScreenArguments : Parcelable
