package collections

import okhttp3.Interceptor

/**
 * Holds the OkHttp [interceptor] that debug builds add (binding 41).
 */
class InterceptorHolder(val interceptor: Interceptor)
