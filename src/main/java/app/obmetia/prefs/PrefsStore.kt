package app.obmetia.prefs

import app.obmetia.model.OngoingGeneration
import app.obmetia.state.GenerationState
import com.google.gson.Gson
import storage.LocalStore

/**
 * The avatar generations the app started, kept in [store] under [ONGOING_KEY] as a JSON list
 * (the generation banners watch that key).
 */
class PrefsStore(val store: LocalStore) {
    val gson = Gson()

    /** The stored generations; an unreadable or missing list is empty. */
    fun readList(): List<OngoingGeneration> =
        runCatching { gson.fromJson(store.getString(ONGOING_KEY, null), Array<OngoingGeneration>::class.java)?.toList() }
            .getOrNull().orEmpty()

    /** Adds [generation], replacing an entry of the same id. */
    @Synchronized
    fun add(generation: OngoingGeneration) =
        write(readList().filter { it.rediffusionId != generation.rediffusionId } + generation)

    /** Sets the state of generation [rediffusionId]. */
    @Synchronized
    fun update(rediffusionId: String, state: GenerationState) =
        write(readList().map { if (it.rediffusionId == rediffusionId) it.copy(state = state) else it })

    private fun write(list: List<OngoingGeneration>) = store.putString(ONGOING_KEY, gson.toJson(list))

    companion object {
        const val ONGOING_KEY = "ongoing_redifusions_list"
    }
}
