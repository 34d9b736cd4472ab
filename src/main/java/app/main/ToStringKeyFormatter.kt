package app.main

/**
 *  Uses the data's string form as its key.
 */
class ToStringKeyFormatter : q.b_2<Any> {
    /**
     * The options are ignored. Objects with equal string forms share one key.
     */
    override fun a(data: Any, options: u.l_2): String {
        return data.toString()
    }
}
