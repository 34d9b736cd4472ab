package images

import android.content.Context

/**
 * Loads images for the video bloom compositions (binding 49).
 */
class ImageLoader(private val context: Context)
