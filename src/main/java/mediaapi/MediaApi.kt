package mediaapi

import io.grpc.ManagedChannel

/**
 * Client of the backend's media service over [channel], part of the media repository
 * (download.DownloadRepository); no job in this tree calls it (photos go up through [UploadApi]).
 */
class MediaApi(private val channel: ManagedChannel)
