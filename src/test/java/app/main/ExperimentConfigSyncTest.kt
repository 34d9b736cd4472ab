/*
 * Serves two Remote Config values, activates them, starts MainActivity and then reads the Firebase
 * Analytics user properties. The experiment key must arrive with its value, and the other key must
 * not be sent at all.
 */
package app.main

import testsupport.resetRemoteConfig
import testsupport.serveRemoteConfig
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import preferences.UserPreferences
import revive.app.MainActivity
import storage.LocalStore

@RunWith(RobolectricTestRunner::class)
class ExperimentConfigSyncTest {
    @After
    fun reset() = resetRemoteConfig()

    @Test
    fun startingTheAppSendsFetchedExperimentsAsUserProperties() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // ads_interval is served as well, so the last assertion shows that not every fetched key
        // is copied.
        serveRemoteConfig(mapOf("experiment_paywall" to "variant_b", "ads_interval" to "60"))
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        UserPreferences(LocalStore(context)).onboardingFinished = true

        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Runs the work posted to the main looper during startup, so the properties are set before
        // they are read.
        ShadowLooper.idleMainLooper()

        val properties = FirebaseAnalytics.getInstance(context).userProperties
        assertEquals("variant_b", properties["experiment_paywall"])
        assertEquals(false, properties.containsKey("ads_interval"))
    }
}
