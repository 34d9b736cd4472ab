package app.parcel

import android.os.Parcel
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat

/*
 * The support-media types ModelParcelCreator rebuilds (kinds 6, 8 and 9) keep their Parcel and
 * (style, value) constructors package-private; these functions, under the same names, reach them
 * through the types' public creators and factories.
 */

/** A browser media item read from [parcel], as its own creator reads it. */
internal fun MediaItem(parcel: Parcel): MediaItem = MediaItem.CREATOR.createFromParcel(parcel)

/** Media metadata read from [parcel], as its own creator reads it. */
internal fun MediaMetadataCompat(parcel: Parcel): MediaMetadataCompat =
    MediaMetadataCompat.CREATOR.createFromParcel(parcel)

/**
 * A rating of [style] with [value] (negative: unrated), built through RatingCompat's factories
 * (null for a style or value they reject): heart and thumb ratings are on when the value is 1.
 */
internal fun RatingCompat(style: Int, value: Float): RatingCompat? = when {
    value < 0f -> RatingCompat.newUnratedRating(style)
    style == RatingCompat.RATING_HEART -> RatingCompat.newHeartRating(value == 1f)
    style == RatingCompat.RATING_THUMB_UP_DOWN -> RatingCompat.newThumbRating(value == 1f)
    style == RatingCompat.RATING_PERCENTAGE -> RatingCompat.newPercentageRating(value)
    else -> RatingCompat.newStarRating(style, value)
}
