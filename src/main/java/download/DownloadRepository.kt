package download

import android.net.Uri
import http.OkHttpAdapter
import imageloader.StorageManager
import io.grpc.ManagedChannel
import mediaapi.MediaApi
import mediaapi.UploadApi

/**
 * The backend's media (AppComponentImpl.downloadRepository): a photo of the device's goes up
 * through [uploadApi], read from [fileStorage], so that a request can name it by the id the
 * backend gives it. [fileDownloader], [mediaApi] and [channel] serve no job in this tree.
 */
class DownloadRepository(
    private val fileDownloader: OkHttpAdapter,
    private val fileStorage: StorageManager,
    private val mediaApi: MediaApi,
    private val uploadApi: UploadApi,
    private val channel: ManagedChannel,
) {
    /** Uploads the photo at [uri] (of type [mimeType]); the answer is the backend's id for it. */
    suspend fun upload(uri: Uri, mimeType: String): String = uploadApi.upload(fileStorage.readBytes(uri), mimeType)
}
