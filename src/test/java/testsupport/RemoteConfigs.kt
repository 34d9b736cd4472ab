package testsupport

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import org.json.JSONObject

/** Remote Config fetches answer [entries] from now on: the stand-in reads this response from its fetch URL. */
fun serveRemoteConfig(entries: Map<String, String>) {
    val response = File.createTempFile("fetch", ".json").apply {
        deleteOnExit()
        writeText(JSONObject().put("entries", JSONObject(entries)).toString())
    }
    System.setProperty(FirebaseRemoteConfig.FETCH_URL_PROPERTY, response.toURI().toString())
}

/** No Remote Config backend any more, and nothing activated or defaulted (a test's clean-up). */
fun resetRemoteConfig() {
    System.clearProperty(FirebaseRemoteConfig.FETCH_URL_PROPERTY)
    FirebaseRemoteConfig.getInstance().reset()
}
