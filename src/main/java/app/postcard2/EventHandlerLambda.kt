/*
 * Turns postcard screen events into navigation. Back pops the stack, and OpenPostcardResult opens
 * the result destination with the event's postcard id and video url. Profile opens the profile
 * destination as single-top, and any other event throws NoWhenBranchMatchedException.
 */
package app.postcard2

import app.navigation.destinations.PostcardsResultDestination
import app.navigation.singletons.ProfileDestination
import app.postcard.OpenPostcardResult
import app.postcard.PostcardEvent
import app.postcard.PostcardNavigation
import navigation.ModifierHolder
import navigation.StoreEffects

suspend fun EventHandlerLambda(event: PostcardEvent, holder: ModifierHolder) {
    if (event == PostcardNavigation.Back) {
        holder.navigator.navigateUp()
        return
    }
    if (event is OpenPostcardResult) {
        StoreEffects.navigate(holder, PostcardsResultDestination(event.postcardId, event.postcardVideoUrl))
        return
    }
    if (event != PostcardNavigation.Profile) {
        throw NoWhenBranchMatchedException()
    }
    // launchSingleTop reuses the profile entry if it is already on top of the stack instead of
    // pushing a second copy.
    StoreEffects.navigate(holder, ProfileDestination, builder = { launchSingleTop = true })
}
