/*
 * Acts as a single Parcelable.Creator for many unrelated types, with the constructor's kind
 * choosing which type createFromParcel reads and newArray allocates. Each branch pulls fields off
 * the Parcel strictly in sequence, so the read order must match the order the writer used; reading
 * one field out of place shifts every later value. Nested objects are read in place from the same
 * stream, either through another type's CREATOR or through a constructor that takes the Parcel.
 * Required strings are asserted with !!, so a null one throws instead of producing a partial
 * object. Any kind outside 0 to 28 is treated as UiActor.
 */
package app.parcel

import android.graphics.Bitmap
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.os.ResultReceiver
import com.facebook.ads.internal.util.parcelable.WrappedParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.firebase.messaging.RemoteMessage
import domain.Gender
import avatars.PaidType
import styles.StyleSource
import contentsource.ContentSource
import face.FaceSource
import java.io.File
import java.util.ArrayList
import revive.app.core.domain.model.AiVideoGalleryTip
import revive.app.core.domain.model.MotionActor
import revive.app.core.domain.model.Resolution
import revive.app.core.ui.model.UiActor
import revive.app.core.ui.model.util.BoundingBox
import revive.app.core.ui.model.util.Image
import revive.app.feature.gallery.data.model.ImageContent
import revive.app.feature.home.feature.aivideo.contract.AiVideoFeatureInputParams
import revive.app.feature.onboarding.processing.customizing.OnboardingCustomizingProcessingInputParams
import revive.app.feature.onboarding.rateapp.presentation.OnboardingRateAppInputParams
import revive.app.feature.onboarding.text.OnboardingAnimatedTextInputParams
import revive.app.feature.paywall.presentation.model.Payload
import revive.app.feature.paywall.presentation.model.PaywallResult
import revive.app.feature.placeface.PlaceFaceInputParams
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.result.domain.model.Animate
import revive.app.feature.result.presentation.model.ActorOrder
import revive.app.feature.result.presentation.model.AnimateResultArguments
import revive.app.feature.result.presentation.model.FaceUiModel
import revive.app.feature.result.presentation.model.ResultScreenArguments
import revive.app.feature.result.presentation.model.ResultScreenNavArgs
import revive.app.feature.stable_diffusion.avatars.data.model.config.RediffusionProcessingTime
import revive.app.feature.stable_diffusion.avatars.domain.model.StableDiffusion
import revive.app.feature.stable_diffusion.gallery.presentation.model.SelfieUiModel
import revive.app.feature.stable_diffusion.gender.presentation.model.AvatarGenderNavArgs
import revive.app.feature.stable_diffusion.recents.domain.model.RecentUserModel
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelAction
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelBottomSheetInputParams
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelBottomSheetResult
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelParams
import video.reface.app.data.stablediffusion.model.RediffusionUserModel
import video.reface.app.data.stablediffusion.model.ResultItemPreview
import video.reface.app.data.stablediffusion.model.ResultPreview

/**
 * kind is fixed per instance, and both methods switch on it, so an instance built with kind 5
 * reads SelfieUiModel and allocates SelfieUiModel arrays.
 */
class ModelParcelCreator(val kind: Int): Parcelable.Creator<Any> {
	/**
	 * Each branch consumes exactly its own fields and leaves the Parcel positioned after them,
	 * which lets callers read nested objects back to back. Kind 7 can return null.
	 */
	override fun createFromParcel(parcel: Parcel): Any? {
		when (kind) {
			0 -> {
				// Five strings in fixed order (id, name, previewUrl, modelType, state); a null in
				// any of them throws.
				return RediffusionUserModel(
						id = parcel!!.readString()!!,
						name = parcel.readString()!!,
			            previewUrl = parcel.readString()!!,
			            modelType = parcel.readString()!!,
						state = parcel.readString()!!
				)
			}

			1 -> {
				// Booleans travel as ints, and any nonzero value reads as true, so 2 becomes true
				// and 0 becomes false.
				return ResultItemPreview(
						resultId = parcel!!.readString()!!,
			            previewUrl = parcel.readString()!!,
			            isVideo = parcel.readInt() != 0
				)
			}

			2 -> {
				// The item count comes first, then that many items, and only then the two strings.
				// A count of 3 means three item records sit before generationsHash. A count of 0
				// gives an empty list, and a negative count makes the ArrayList constructor throw.
				val itemsCount = parcel!!.readInt()
				var items: MutableList<ResultItemPreview> = ArrayList<ResultItemPreview>(itemsCount)
				var itemsIndex = 0
				while (itemsIndex != itemsCount) {
					items.add(ResultItemPreview.CREATOR.createFromParcel(parcel))
					itemsIndex++
				}
				return ResultPreview(
						generationsHash = parcel.readString()!!,
			            resultPreviewUrl = parcel.readString()!!,
			            items = items
				)
			}

			3 -> {
				// The nested ProcessingResult is read before screenCount because arguments are
				// evaluated left to right; selectedMotionId may be null.
				return OnboardingCustomizingProcessingInputParams(
						processingResult = ProcessingResult.CREATOR.createFromParcel(parcel),
			            screenCount = parcel!!.readInt(),
			            selectedMotionId = parcel.readString()
				)
			}

			4 -> {
				// The file comes through Java serialization, and the Uri is read with this class's
				// loader. Casting a null Uri to the non-null type throws, while blurredResult
				// accepts null.
				return Animate.Result(
						file = parcel!!.readSerializable() as File,
			            uri = (parcel.readParcelable<Uri>(Animate.Result::class.java.classLoader) as Uri),
			            hasWatermark = parcel.readInt() != 0,
			            blurredResult = parcel.readSerializable() as File?
				)
			}

			5 -> {
				// The index int, then the serialized content, then the VIP flag as an int.
				return SelfieUiModel(
						index = parcel!!.readInt(),
			            content = (parcel.readSerializable() as ImageContent),
			            isVip = parcel.readInt() != 0
				)
			}

			6 -> {
				// MediaItem's Parcel constructor reads its own layout.
				return MediaItem(parcel!!)
			}

			7 -> {
				// Reads a framework MediaDescription and copies its fields into a
				// MediaDescriptionCompat, moving the compat-only media URI out of the extras.
				val description = MediaDescription.CREATOR.createFromParcel(parcel)
				if (description != null) {
					val mediaId: String? = description.mediaId
					val title: CharSequence? = description.title
					val subtitle: CharSequence? = description.subtitle
					val descriptionText: CharSequence? = description.description
					val iconBitmap: Bitmap? = description.iconBitmap
					val iconUri: Uri? = description.iconUri
					var extras: Bundle? = description.extras
					if (extras != null) {
						// The extras go through MediaSessionCompat.unparcelWithClassLoader before
						// any key is read from them.
						extras = MediaSessionCompat.unparcelWithClassLoader(extras)
					}
					// A media URI stored in the extras takes the place of the framework one
					val extrasMediaUri: Uri? = if (extras != null) extras.getParcelable<Uri>("android.support.v4.media.description.MEDIA_URI") else null
					if (extrasMediaUri != null) {
						// When the bundle holds exactly the media URI and the null-bundle flag,
						// nothing else was stored, so the result gets null extras. For example,
						// keys {MEDIA_URI, NULL_BUNDLE_FLAG} with size 2 become null. Otherwise
						// both marker keys are removed so that only the remaining entries stay.
						if (extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras.size() == 2) {
							extras = null
						} else {
							extras.remove("android.support.v4.media.description.MEDIA_URI")
							extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
						}
					}
					// A media URI taken from the extras wins; without one, description.mediaUri
					// supplies the URI.
					val descriptionCompat = MediaDescriptionCompat.Builder()
							.setMediaId(mediaId)
			                .setTitle(title)
			                .setSubtitle(subtitle)
			                .setDescription(descriptionText)
			                .setIconBitmap(iconBitmap)
			                .setIconUri(iconUri)
			                .setExtras(extras)
			                .setMediaUri(if (extrasMediaUri != null) extrasMediaUri else description.mediaUri)
					.build()
					// The framework description is not cached here (no public setter);
					// getMediaDescription() rebuilds it from these fields.
					return descriptionCompat
				} else {
					// A null framework description yields null instead of a compat object.
					return null
				}

			}

			8 -> {
				// MediaMetadataCompat's Parcel constructor reads its own layout.
				return MediaMetadataCompat(parcel!!)
			}

			9 -> {
				// An int and then a float, passed positionally in the order they are read.
				return RatingCompat(
						parcel!!.readInt(),
			            parcel.readFloat()
				)
			}

			10 -> {
				// Uses the same wire order as kind 3 (nested ProcessingResult, int, nullable
				// string) but builds the rate-app params.
				return OnboardingRateAppInputParams(
						processingResult = ProcessingResult.CREATOR.createFromParcel(parcel),
			            screenCount = parcel!!.readInt(),
			            selectedMotionId = parcel.readString()
				)
			}

			11 -> {
				// Two longs, a required string and a serialized File come first. Then come two
				// required Uris and a nullable placeholder, all read with this class's loader.
				return AnimateResultArguments(
						motionId = parcel!!.readLong(),
			            collectionId = parcel.readLong(),
			            processingResultId = parcel.readString()!!,
			            resultFile = (parcel.readSerializable() as File),
			            originalUrl = (parcel.readParcelable<Uri>(AnimateResultArguments::class.java.classLoader) as Uri),
			            resultUrl = (parcel.readParcelable<Uri>(AnimateResultArguments::class.java.classLoader) as Uri),
			            resultPlaceholder = (parcel.readParcelable(AnimateResultArguments::class.java.classLoader) as Uri?)
				)
			}

			12 -> {
				// source is stored as an enum constant name, so a string that matches no
				// FaceSource constant makes valueOf throw IllegalArgumentException.
				return FaceUiModel(
						id = parcel!!.readString()!!,
			            actorOrder = (parcel.readParcelable<ActorOrder>(FaceUiModel::class.java.classLoader) as ActorOrder),
			            relativeBBox = (parcel.readParcelable<BoundingBox>(FaceUiModel::class.java.classLoader) as BoundingBox),
			            absoluteBBox = (parcel.readParcelable<BoundingBox>(FaceUiModel::class.java.classLoader) as BoundingBox),
			            isLocked = parcel.readInt() != 0,
			            showTooltip = parcel.readInt() != 0,
			            source = (FaceSource.valueOf(parcel.readString()!!)),
			            rotation = parcel.readFloat()
				)
			}

			13 -> {
				return ResultScreenNavArgs(
						arguments = (parcel!!.readParcelable<ResultScreenArguments>(ResultScreenNavArgs::class.java.classLoader) as ResultScreenArguments),
			            searchQuery = parcel.readString(),
			            tools = parcel.createStringArrayList()
				)
			}

			14 -> {
				// validateObjectHeader returns the end offset of the safe-parcel object, and the
				// loop below reads field headers until the position reaches it.
				val objectEnd = SafeParcelReader.validateObjectHeader(parcel!!)
				var bundle: Bundle? = null
				// Safe-parcel field 2 carries the message bundle; other fields are skipped
				while (parcel.dataPosition() < objectEnd) {
					val header = SafeParcelReader.readHeader(parcel)
					if (SafeParcelReader.getFieldId(header) != 2) {
						SafeParcelReader.skipUnknownField(parcel, header)
						continue
					}
					// If field 2 appears more than once, the last bundle read is the one kept.
					bundle = SafeParcelReader.createBundle(parcel, header)
				}
				// Checks that reading stopped exactly at objectEnd.
				SafeParcelReader.ensureAtEnd(parcel, objectEnd)
				// When field 2 is absent, the message is built with a null bundle.
				return RemoteMessage(bundle)
			}

			15 -> {
				// ResultReceiver's own creator reads the strong binder and sets the interface
				// through IResultReceiver.Stub.asInterface (its fields are not public).
				// A null binder leaves the receiver with a null interface.
				// Use the local interface when the binder lives in this process, else wrap it in a proxy
				// The local interface is used only when it is an IResultReceiver; any other binder is
				// wrapped in a new IResultReceiver.Stub proxy.
				val receiver = ResultReceiver.CREATOR.createFromParcel(parcel!!)
				return receiver
			}

			16 -> {
				// Three nullable strings with no assertions, so null values pass through
				// unchanged.
				return AiVideoGalleryTip(
						imageUrl = parcel!!.readString(),
			            text = parcel.readString(),
			            imageText = parcel.readString()
				)
			}

			17 -> {
				// Two required strings, detId then originalImage.
				return MotionActor(
						detId = parcel!!.readString()!!,
			            originalImage = parcel.readString()!!
				)
			}

			18 -> {
				// Width is read before height; a writer that used the opposite order would swap
				// the two dimensions.
				return Resolution(
						width = parcel!!.readInt(),
			            height = parcel.readInt()
				)
			}

			19 -> {
				// A single int.
				return OnboardingAnimatedTextInputParams(
						startScreenCount = parcel!!.readInt()
				)
			}

			20 -> {
				// The style comes through Java serialization, and the two enums are read by
				// constant name. The selfie count and the selfies follow. Each selfie here is
				// deserialized as a Serializable, not read through the field layout of kind 5.
				val style = parcel.readSerializable() as StableDiffusion.Style
				val paidType = PaidType.valueOf(parcel!!.readString()!!)
				val styleSource = StyleSource.valueOf(parcel.readString()!!)
				val selfiesCount = parcel.readInt()
				var selfies: MutableList<SelfieUiModel> = ArrayList<SelfieUiModel>(selfiesCount)
				var selfiesIndex = 0
				// A count of 0 leaves the list empty, and a negative count throws at ArrayList
				// construction.
				while (selfiesIndex != selfiesCount) {
					selfies.add(parcel.readSerializable() as SelfieUiModel)
					selfiesIndex++
				}
				return AvatarGenderNavArgs(
						style = style,
			            paidType = paidType,
			            styleSource = styleSource,
			            selfies = selfies
				)
			}

			21 -> {
				// The required previewUri sits between face and avatarGender in the stream.
				return RecentUserModel(
						avatarId = parcel!!.readString()!!,
			            face = parcel.readString()!!,
						previewUri = (parcel.readParcelable<Uri>(RecentUserModel::class.java.classLoader) as Uri),
			            avatarGender = parcel.readString()!!,
						styleCategory = parcel.readString()!!
				)
			}

			22 -> {
				// Wraps a ChooseModelParams that is read in place through its CREATOR.
				return ChooseModelBottomSheetInputParams(
						params = (ChooseModelParams.CREATOR.createFromParcel(parcel))
				)
			}

			23 -> {
				// The action Parcelable, then the serialized style, then the StyleSource constant
				// name.
				return ChooseModelBottomSheetResult(
						action = (parcel!!.readParcelable<ChooseModelAction>(ChooseModelBottomSheetResult::class.java.classLoader) as ChooseModelAction),
			            style = (parcel.readSerializable() as StableDiffusion.Style),
			            styleSource = (StyleSource.valueOf(parcel.readString()!!))
				)
			}

			24 -> {
				// The nested processing time comes first, then a count-prefixed list of users,
				// then style and styleSource. A count of 2 puts two RecentUserModel records
				// between the time and the style.
				val time = RediffusionProcessingTime.CREATOR.createFromParcel(parcel)
				val usersCount = parcel!!.readInt()
				var users: MutableList<RecentUserModel> = ArrayList<RecentUserModel>(usersCount)
				var usersIndex = 0
				while (usersIndex != usersCount) {
					users.add(RecentUserModel.CREATOR.createFromParcel(parcel))
					usersIndex++
				}
				return ChooseModelParams(
						time = time,
			            users = users,
			            style = (parcel.readSerializable() as StableDiffusion.Style),
			            styleSource = (StyleSource.valueOf(parcel.readString()!!))
				)
			}

			25 -> {
				// A long collection id, then a ContentSource constant name, which valueOf rejects
				// if unknown.
				return AiVideoFeatureInputParams(
						collectionId = parcel!!.readLong(),
			            contentSource = (ContentSource.valueOf(parcel.readString()!!))
				)
			}

			26 -> {
				// Two required strings, then a payload that may be null.
				return PaywallResult(
						productId = parcel!!.readString()!!,
			            purchaseToken = parcel.readString()!!,
			            payload = (parcel.readParcelable(PaywallResult::class.java.classLoader) as Payload?)
				)
			}

			27 -> {
				// The Image Parcelable comes before imageId.
				return PlaceFaceInputParams(
						image = (parcel!!.readParcelable<Image>(PlaceFaceInputParams::class.java.classLoader) as Image),
			            imageId = parcel.readString()!!
				)
			}

			28 -> {
				// WrappedParcelable's Parcel constructor reads its own layout.
				return WrappedParcelable(parcel!!)
			}

			else -> return UiActor(
					id = parcel!!.readString()!!,
			        imageUrl = parcel.readString()
			)
		}

	}

	/**
	 * Mirrors the kinds of createFromParcel and returns an all-null array of the requested size.
	 * Kind 7 allocates MediaDescriptionCompat to match what createFromParcel builds, and any
	 * unknown kind falls back to UiActor just as reading does.
	 */
	override fun newArray(size: Int): Array<out Any?>? {
		when (kind) {
			0 -> {
				return (arrayOfNulls<RediffusionUserModel>(size))
			}

			1 -> {
				return (arrayOfNulls<ResultItemPreview>(size))
			}

			2 -> {
				return (arrayOfNulls<ResultPreview>(size))
			}

			3 -> {
				return (arrayOfNulls<OnboardingCustomizingProcessingInputParams>(size))
			}

			4 -> {
				return (arrayOfNulls<Animate.Result>(size))
			}

			5 -> {
				return (arrayOfNulls<SelfieUiModel>(size))
			}

			6 -> {
				return (arrayOfNulls<MediaItem>(size))
			}

			7 -> {
				return (arrayOfNulls<MediaDescriptionCompat>(size))
			}

			8 -> {
				return (arrayOfNulls<MediaMetadataCompat>(size))
			}

			9 -> {
				return (arrayOfNulls<RatingCompat>(size))
			}

			10 -> {
				return (arrayOfNulls<OnboardingRateAppInputParams>(size))
			}

			11 -> {
				return (arrayOfNulls<AnimateResultArguments>(size))
			}

			12 -> {
				return (arrayOfNulls<FaceUiModel>(size))
			}

			13 -> {
				return (arrayOfNulls<ResultScreenNavArgs>(size))
			}

			14 -> {
				// The nullable type argument gives the same array as arrayOfNulls<RemoteMessage>,
				// since arrayOfNulls already returns nullable elements.
				return (arrayOfNulls<RemoteMessage?>(size))
			}

			15 -> {
				return (arrayOfNulls<ResultReceiver>(size))
			}

			16 -> {
				return (arrayOfNulls<AiVideoGalleryTip>(size))
			}

			17 -> {
				return (arrayOfNulls<MotionActor>(size))
			}

			18 -> {
				return (arrayOfNulls<Resolution>(size))
			}

			19 -> {
				return (arrayOfNulls<OnboardingAnimatedTextInputParams>(size))
			}

			20 -> {
				return (arrayOfNulls<AvatarGenderNavArgs>(size))
			}

			21 -> {
				return (arrayOfNulls<RecentUserModel>(size))
			}

			22 -> {
				return (arrayOfNulls<ChooseModelBottomSheetInputParams>(size))
			}

			23 -> {
				return (arrayOfNulls<ChooseModelBottomSheetResult>(size))
			}

			24 -> {
				return (arrayOfNulls<ChooseModelParams>(size))
			}

			25 -> {
				return (arrayOfNulls<AiVideoFeatureInputParams>(size))
			}

			26 -> {
				return (arrayOfNulls<PaywallResult>(size))
			}

			27 -> {
				return (arrayOfNulls<PlaceFaceInputParams>(size))
			}

			28 -> {
				return (arrayOfNulls<WrappedParcelable>(size))
			}

			else -> return (arrayOfNulls<UiActor>(size))
		}

	}

}
