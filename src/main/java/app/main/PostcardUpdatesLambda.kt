/*
 * Collects the postcard processing updates flow only for its side effects, discarding each value.
 */
package app.main

import revive.app.MainActivity
import kotlinx.coroutines.flow.collect

class PostcardUpdatesLambda(val activity: MainActivity) {

    suspend fun invoke() {
        val postcardsProcessingUpdatesUseCase = activity.postcardsProcessingUpdatesUseCase

        postcardsProcessingUpdatesUseCase.updates.collect()
    }
}
