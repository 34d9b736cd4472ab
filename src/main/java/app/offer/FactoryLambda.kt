/*
 * Builds a value on demand from one stored argument, picking what to build by a fixed integer
 * index. Each invoke casts the argument to the type its index expects, then wraps it in a
 * navigation argument object, reads a size or field from it, returns it unchanged, or sends a
 * fixed action to a view model. The only state is the argument and index given at construction, so
 * every call with them takes the same branch.
 */
package app.offer

import aiaction.AiScreenAction
import aioffer.AiOfferArgs
import aiscreen.AiScreenViewModel
import androidx.compose.runtime.State
import animate.AnimateErrorArgs
import animate.AnimateInitArgs
import avatar.AvatarGenderArgs
import avatar.AvatarModelArgs
import avatarmodel.AvatarModel
import editor.EditorViewModel
import editoraction.EditorAction
import editoraction.EditorState
import feedback.FeedbackArgs
import group.MotionGroup
import holder.ValueHolder
import imagecheck.ImageCheckResult
import imageerror.IncorrectImageArgs
import layout.MotionLayoutItem
import motion.MotionViewModel
import motionmodel.MotionModel
import motionnav.ChooseModelArgs
import motionnav.MotionDetailsArgs
import motionnav.MotionScreenArgs
import motionnav.NavigateToUseMotion
import motionpreview.MotionPreviewArgs
import packpreview.PackPreviewArgs
import pages.PageList
import paywall.PaywallArgs
import paywall.PaywallConfig
import promo.PromoViewModel
import promomodel.PromoItem
import promonav.PromoAction
import promonav.PromoArgs
import promonav.PromoItemArgs
import rateaction.FeedbackClosed
import results.AiVideoResultArgs
import results.PackResultArgs
import results.ReadyAiVideoEntry
import results.ReadyPackEntry
import revive.app.feature.core.data.model.error.ReviveError
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import revive.app.feature.rateapp.RateAppViewModel
import revive.app.feature.result.domain.model.Animate
import revive.app.feature.stable_diffusion.gender.presentation.model.AvatarGenderNavArgs
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelParams
import revive.app.feature.subscription.presentation.SubscriptionResult
import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload
import sound.SoundViewModel
import soundaction.ToggleSound
import subscription.SubscriptionOutcome
import subscription.SubscriptionState
import video.reface.app.data.stablediffusion.model.RediffusionResultPack

/**
 * Works as a no-argument function, so one class can serve as many small factories; a null argument
 * or one whose type does not match the index makes the cast throw.
 */
class FactoryLambda(
    private val argument: Any?,
    private val index: Int,
) : () -> Any {
    override fun invoke(): Any {
        // Indices 0 through 28 each choose their own branch; any other index, such as 29 or -1,
        // falls to the PromoItem branch.
        return when (index) {
            0 -> SubscriptionOutcome(argument as SubscriptionResult)
            1 -> (argument as SoundViewModel).handleAction(ToggleSound)
            2 -> (argument as SubscriptionState).items.size
            // Opens the paywall with an onboarding source, a true flag, and the animation result's
            // uri passed as a string payload.
            3 -> PaywallArgs(
                OnboardingSubscriptionSource(),
                true,
                SubscriptionScreenPayload.SubscriptionWithResult(
                    (argument as Animate.Result).uri.toString(),
                ),
            )

            // Returns the argument itself; the cast is the only check.
            4 -> argument as PaywallConfig
            5 -> (argument as EditorViewModel).handleAction(EditorAction)
            6 -> MotionPreviewArgs((argument as MotionLayoutItem).motion)

            7 -> argument as EditorState
            8 -> (argument as PageList).pages.size
            // Reads the current State value as a Number and truncates it to Int, so a stored 2.7
            // gives 2.
            9 -> ((argument as State<*>).value as Number).toInt()
            10 -> AiVideoResultArgs((argument as ReadyAiVideoEntry).content.result)
            // Only the pack's id, title and subtitle are passed on, not the whole ready entry.
            11 -> (argument as ReadyPackEntry).content.pack.let { pack ->
                PackResultArgs(pack.id, pack.title, pack.subtitle)
            }

            12 -> IncorrectImageArgs((argument as ImageCheckResult).imageType)
            // Takes the same three fields as case 11, but straight from the pack instead of from a
            // ready entry.
            13 -> (argument as RediffusionResultPack).let { pack ->
                PackPreviewArgs(pack.id, pack.title, pack.subtitle)
            }

            14 -> (argument as RateAppViewModel).handleAction(FeedbackClosed)
            15 -> AnimateInitArgs(argument as ImageProcessingScreenArguments.Animate.InitFlow)
            16 -> AnimateErrorArgs(argument as ReviveError.GeneralError)
            17 -> (argument as MotionViewModel).handleAction(NavigateToUseMotion)
            18 -> argument as MotionScreenArgs
            19 -> MotionDetailsArgs(argument as MotionModel)
            20 -> ChooseModelArgs(argument as ChooseModelParams)
            // Reads the holder's lazyValue and casts its value to MotionGroup; a value of any
            // other type throws.
            21 -> (argument as ValueHolder).lazyValue.value as MotionGroup
            22 -> AiOfferArgs(argument as AiOfferParams)
            23 -> FeedbackArgs(argument as FeedbackParams)
            24 -> (argument as AiScreenViewModel).handleAction(AiScreenAction)
            25 -> AvatarGenderArgs(argument as AvatarGenderNavArgs)
            26 -> AvatarModelArgs(argument as AvatarModel)
            27 -> (argument as PromoViewModel).handleAction(PromoAction)
            28 -> PromoArgs(argument as PromoParams)
            else -> PromoItemArgs(argument as PromoItem)
        }
    }
}
