package httpclient

import http.OkHttpAdapter

/**
 * The app's HTTP engine (binding 42) over the OkHttp [adapter].
 */
class HttpClientWrapper(private val adapter: OkHttpAdapter)
