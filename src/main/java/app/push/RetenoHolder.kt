package app.push

import com.reteno.core.Reteno
import com.reteno.core.RetenoImpl

/** The app's one Reteno instance. */
object RetenoHolder {
    val reteno: Reteno by lazy { RetenoImpl() }
}
