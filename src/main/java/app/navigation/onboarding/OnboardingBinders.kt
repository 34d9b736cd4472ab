package app.navigation.onboarding

import android.net.Uri
import androidx.navigation.NavController
import binding.BinderNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.spec.DestinationSpec
import resultbinding.ResultBinderNavigator
import revive.app.feature.preview.presentation.model.ProcessingResult

/*
 * The onboarding screens' navigation, registered per route by app.main.NavResultRegistrar: each
 * holds the nav host's controller; the pager also reads the camera's photo and the place-face
 * screen's processing result.
 */

/** onboarding_features_screen. */
class OnboardingFeaturesNavBinder(val navController: NavController) : BinderNavigator

/** onboarding_animated_text_screen. */
class OnboardingAnimatedTextBinder(val navController: NavController) : BinderNavigator

/** onboarding_pager_screen, with the camera's [cameraResult] and place-face's [processingResult]. */
class OnboardingPagerBinder(
    val navController: NavController,
    val cameraResult: ResultRecipient<DestinationSpec<*>, Uri>,
    val processingResult: ResultRecipient<DestinationSpec<*>, ProcessingResult>,
) : ResultBinderNavigator

/** onboarding_customizing_processing_screen. */
class OnboardingCustomizingBinder(val navController: NavController) : BinderNavigator

/** onboarding_counter_processing_screen. */
class OnboardingCounterBinder(val navController: NavController) : BinderNavigator

/** onboarding_rate_app_screen. */
class OnboardingRateAppBinder(val navController: NavController) : BinderNavigator
