package billing

import android.content.Intent
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

/**
 * Reads the billing result that Play returns in an activity result intent.
 */
object BillingIntents {

    /**
     * The result in [intent]'s RESPONSE_CODE and DEBUG_MESSAGE extras. A null intent is an
     * ERROR; a missing code counts as OK and a code of another type as ERROR, each logged
     * under [tag].
     */
    @JvmStatic
    fun resultFromIntent(intent: Intent?, tag: String): BillingResult {
        if (intent == null) {
            Log.w(tag, "Got null intent!")
            return BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.ERROR)
                .setDebugMessage("An internal error occurred.")
                .build()
        }
        val extras = intent.extras
        val code = extras?.get("RESPONSE_CODE")
        val responseCode = when (code) {
            null -> {
                Log.v(tag, "getResponseCodeFromBundle() got null response code, assuming OK")
                BillingClient.BillingResponseCode.OK
            }
            is Int -> code
            else -> {
                Log.w(tag, "Unexpected type for bundle response code: " + code.javaClass.name)
                BillingClient.BillingResponseCode.ERROR
            }
        }
        return BillingResult.newBuilder()
            .setResponseCode(responseCode)
            .setDebugMessage(extras?.getString("DEBUG_MESSAGE") ?: "")
            .build()
    }
}
