package app.main

import coil.key.Keyer
import coil.request.Options

/**
 *  Uses the data's string form as its key.
 */
class ToStringKeyFormatter : Keyer<Any> {
    /**
     * The options are ignored. Objects with equal string forms share one key.
     */
    override fun key(data: Any, options: Options): String {
        return data.toString()
    }
}
