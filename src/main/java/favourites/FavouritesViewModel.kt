package favourites

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import q7.BaseViewModel
import revive.app.core.data.local.MotionDao

/**
 * The Favourites tab: the motions the user marked (`favourite_motion` joined to `motion`), kept
 * current while the screen is open; a motion can be opened or un-favourited.
 */
class FavouritesViewModel(
    private val motionDao: MotionDao,
) : BaseViewModel<FavouritesState, FavouritesEvent, FavouritesEffect>(FavouritesState()) {

    init {
        viewModelScope.launch {
            motionDao.observeFavourites().collect { motions ->
                setState { copy(isLoading = false, motions = motions) }
            }
        }
    }

    override suspend fun handleEvent(event: FavouritesEvent) {
        when (event) {
            is FavouritesEvent.MotionClicked -> sendEffect { FavouritesEffect.OpenMotion(event.motion.id) }
            is FavouritesEvent.RemoveClicked -> motionDao.removeFavourite(event.motion.id)
            FavouritesEvent.ExploreClicked -> sendEffect { FavouritesEffect.OpenHome }
        }
    }
}
