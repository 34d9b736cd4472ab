package http

import okhttp3.OkHttpClient

/**
 * Runs HTTP requests on the shared [client] (binding 40).
 */
class OkHttpAdapter(private val client: OkHttpClient)
