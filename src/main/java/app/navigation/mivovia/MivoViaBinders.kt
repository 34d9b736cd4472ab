package app.navigation.mivovia

import android.net.Uri
import androidx.navigation.NavController
import binding.BinderNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.spec.DestinationSpec
import resultbinding.ResultBinderNavigator
import revive.app.feature.subscription.presentation.SubscriptionResult

/*
 * The AI video (MivoVia) screens' navigation, registered per route by app.main.NavResultRegistrar:
 * each holds the nav host's controller; the gallery also reads the subscription and camera results.
 */

/** ai_video_gallery_screen, with the paywall's [subscriptionResult] and the camera's [uriResult]. */
class MivoViaGalleryBinder(
    val navController: NavController,
    val subscriptionResult: ResultRecipient<DestinationSpec<*>, SubscriptionResult>,
    val uriResult: ResultRecipient<DestinationSpec<*>, Uri>,
) : ResultBinderNavigator

/** ai_video_processing_screen. */
class MivoViaProcessingBinder(val navController: NavController) : BinderNavigator

/** ai_video_tips_bottom_sheet. */
class MivoViaTipsBinder(val navController: NavController) : BinderNavigator

/** ai_video_wrong_photo_bottom_sheet. */
class MivoViaWrongPhotoBinder(val navController: NavController) : BinderNavigator
