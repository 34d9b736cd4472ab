/*
 * Lists the device's pictures once, when the view model is created: a MediaStore query on the IO
 * dispatcher fills the photos state flow. The flow starts empty, so the grid is blank until the
 * query returns, and pictures added later do not appear.
 */
package gallery

import android.content.ContentResolver
import android.content.ContentUris
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import revive.app.feature.gallery.data.model.ImageContent

/** The photo gallery under the motion carousel: the device's pictures, newest first (through [contentResolver]). */
class GalleryViewModel(private val contentResolver: ContentResolver) : ViewModel() {
    private val _photos = MutableStateFlow<List<ImageContent>>(emptyList())
    val photos: StateFlow<List<ImageContent>> = _photos

    init {
        viewModelScope.launch { _photos.value = withContext(Dispatchers.IO) { queryPhotos() } }
    }

    private fun queryPhotos(): List<ImageContent> {
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        return try {
            // Only the _ID column is read, newest DATE_ADDED first, and each id is appended to the
            // collection URI to form a content URI. A null cursor yields an empty list.
            contentResolver.query(collection, arrayOf(MediaStore.Images.Media._ID), null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")
                ?.use { cursor ->
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                    buildList {
                        // moveToNext runs before the size check, so the loop ends at the cursor's
                        // end or at MAX_LISTED items. For example, a device with 1,000 pictures
                        // lists only its newest 300.
                        while (cursor.moveToNext() && size < MAX_LISTED) {
                            add(ImageContent(ImageContent.Image(ContentUris.withAppendedId(collection, cursor.getLong(idColumn)).toString())))
                        }
                    }
                }.orEmpty()
        } catch (e: Exception) {
            // No permission or no media provider: the gallery stays empty.
            Log.w("GalleryViewModel", "Could not list the device's pictures", e)
            emptyList()
        }
    }

    private companion object {
        const val MAX_LISTED = 300
    }
}
