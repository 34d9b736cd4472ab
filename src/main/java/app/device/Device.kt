/*
 * Holds the identifying, push, contact and environment details of one device as an immutable data
 * class. The generated equals, copy and componentN functions use only the constructor properties.
 * osType is a body property fixed at construction, so only the hand-written hashCode and toString
 * include it.
 */
package app.device

data class Device(
    val deviceId: String,
    val externalUserId: String?,
    val pushToken: String?,
    val pushSubscribed: Boolean?,
    val category: DeviceCategory,
    val osVersion: String?,
    val deviceModel: String?,
    val appVersion: String?,
    val languageCode: String?,
    val timeZone: String?,
    val advertisingId: String?,
    val email: String?,
    val phone: String?,
) {
    companion object {
        @JvmField
        val TAG: String = Device::class.java.simpleName
    }

    /**
     * osType is not a constructor parameter, so callers cannot set it and copy() always produces
     * ANDROID again.
     */
    val osType: OsType

    /**
     * Every instance gets ANDROID here, so devices that are equal also have equal hashes even
     * though osType is hashed.
     */
    init {
        osType = OsType.ANDROID
    }

    // osType takes part in the hash even though equality ignores it.
    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, with a null field adding 0.
        // Reordering these lines changes every hash value but not equality.
        var result = deviceId.hashCode()
        result = result * 31 + (externalUserId?.hashCode() ?: 0)
        result = result * 31 + (pushToken?.hashCode() ?: 0)
        result = result * 31 + (pushSubscribed?.hashCode() ?: 0)
        result = result * 31 + category.hashCode()
        result = result * 31 + osType.hashCode()
        result = result * 31 + (osVersion?.hashCode() ?: 0)
        result = result * 31 + (deviceModel?.hashCode() ?: 0)
        result = result * 31 + (appVersion?.hashCode() ?: 0)
        result = result * 31 + (languageCode?.hashCode() ?: 0)
        result = result * 31 + (timeZone?.hashCode() ?: 0)
        result = result * 31 + (advertisingId?.hashCode() ?: 0)
        result = result * 31 + (email?.hashCode() ?: 0)
        result = result * 31 + (phone?.hashCode() ?: 0)
        return result
    }

    /**
     * Null fields print as "null" because StringBuilder.append writes that text for a null
     * reference.
     */
    override fun toString(): String =
        StringBuilder("Device(deviceId=").append(deviceId)
                .append(", externalUserId=").append(externalUserId)
                .append(", pushToken=").append(pushToken)
                .append(", pushSubscribed=").append(pushSubscribed)
                .append(", category=").append(category)
                .append(", osType=").append(osType)
                .append(", osVersion=").append(osVersion)
                .append(", deviceModel=").append(deviceModel)
                .append(", appVersion=").append(appVersion)
                .append(", languageCode=").append(languageCode)
                .append(", timeZone=").append(timeZone)
                .append(", advertisingId=").append(advertisingId)
                .append(", email=").append(email)
                .append(", phone=").append(phone).append(')').toString()

}
