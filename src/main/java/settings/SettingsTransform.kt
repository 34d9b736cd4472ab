package settings

import clock.TimeSource
import org.json.JSONException
import org.json.JSONObject

/**
 * Turns one version of the settings JSON into [Settings].
 */
interface SettingsTransform {
    @Throws(JSONException::class)
    fun parse(time: TimeSource, json: JSONObject): Settings
}
