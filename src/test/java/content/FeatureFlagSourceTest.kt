/*
 * Checks that each FeatureFlagSource kind supplies its own group of in-app default flags. It also
 * checks that a ConfigSource built over the registered sources serves those merged defaults until
 * a Firebase Remote Config fetch overrides them. Sources join the shared groups list through
 * source(), and the ConfigSource reads that list through its provider, so a source counts only
 * once source() has made it. resetRemoteConfig runs after every test so fetched values do not leak
 * into the next one.
 */
package content

import testsupport.resetRemoteConfig
import testsupport.serveRemoteConfig
import analytics.AnalyticsTracker
import app.analytics.AnalyticsModule
import app.events.ExternalEventSender
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.ConfigSource
import coroutines.AppDispatchers
import coroutines.CoroutineScopeProvider
import javax.inject.Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import revive.app.feature.stable_diffusion.avatars.data.model.config.RediffusionProcessingTime

@RunWith(RobolectricTestRunner::class)
class FeatureFlagSourceTest {
    /**
     * Filled by source(). The provider on config copies it into a set each time it is asked, so
     * sources made after config was built are still seen.
     */
    private val groups = mutableListOf<FeatureFlagSource>()
    private val dispatchers = AppDispatchers()
    private val tracker = AnalyticsTracker(AnalyticsModule(RuntimeEnvironment.getApplication(),
        ExternalEventSender(dispatchers), CoroutineScopeProvider(dispatchers), dispatchers))
    private val config = ConfigSource(Provider { groups.toSet() }, tracker)
    private fun source(kind: Int) = FeatureFlagSource(config, kind).also { groups += it }

    @After
    fun clear() = resetRemoteConfig()

    @Test
    fun eachKindGivesItsGroupOfDefaults() {
        // Kind 0 is checked by its keys only, kind 6 only by its category id, and the other kinds
        // by their full maps.
        assertEquals(setOf(KEY_AVATARS_MAIN_BANNER_V2, KEY_PROCESSING_TIME, KEY_STABLE_DIFFUSION_MODEL, KEY_STABLE_DIFFUSION_CATEGORY_ID),
            source(0).getDefaultFlags().keys)
        assertEquals(mapOf(KEY_AI_AVATARS_REJECTED to false, KEY_AI_AVATARS_TAB_REJECTED to false,
            KEY_POSTCARDS_REJECTED to false, KEY_IMAGE_UPSCALER_REJECTED to false), source(1).getDefaultFlags())
        assertEquals(mapOf(KEY_LIVE_PORTRAIT_REJECTED to false, KEY_LIVE_PORTRAIT_ANIMALS_REJECTED to false), source(2).getDefaultFlags())
        assertTrue(source(3).getDefaultFlags().isEmpty())
        assertEquals(mapOf(KEY_LIPSYNC_FREE_TRY_COUNT to 1, KEY_LIPSYNC_RESULT_PAYWALL_ENABLED to false), source(4).getDefaultFlags())
        assertEquals(mapOf(KEY_SEARCH_POPULAR_CATEGORY_ID to 10135), source(5).getDefaultFlags())
        assertEquals(10402, source(6).getDefaultFlags()[KEY_POSTCARDS_CATEGORY_ID])
        val aiVideo = mapOf(KEY_AI_VIDEO_ENABLED to false, KEY_AI_VIDEO_CATEGORY_ID to 10400, KEY_AI_VIDEO_MAX_PROCESSING_COUNT to 1)
        assertEquals(aiVideo, source(7).getDefaultFlags())
        // Kind -1 is expected to give exactly the same map as kind 7.
        assertEquals(aiVideo, source(-1).getDefaultFlags())
    }

    @Test
    fun configSourceServesTheMergedDefaults() {
        val avatars = source(0)
        source(5)
        source(1)
        assertEquals(RediffusionProcessingTime.DEFAULT, avatars.getProcessingTime())
        // Only sources 0, 5 and 1 are registered here, so these reads come from the union of their
        // three default groups.
        assertEquals(2197L, config.getLong(KEY_STABLE_DIFFUSION_CATEGORY_ID))
        assertEquals(10135L, config.getLong(KEY_SEARCH_POPULAR_CATEGORY_ID))
        assertFalse(config.getBoolean(KEY_IMAGE_UPSCALER_REJECTED))
        assertEquals("6-photos", config.values.get().getValue(KEY_STABLE_DIFFUSION_MODEL).asString())
    }

    @Test
    fun aFetchedValueOverridesTheDefault() {
        val avatars = source(0)
        source(1)
        assertEquals(RediffusionProcessingTime.DEFAULT, avatars.getProcessingTime())

        // The processing time arrives as a JSON string and the rejected flag as the text true, and
        // both are expected back as typed values on read.
        serveRemoteConfig(mapOf(KEY_PROCESSING_TIME to """{"pipelineTime":240,"imgBytes":12}""", KEY_IMAGE_UPSCALER_REJECTED to "true"))
        // The fetched values replace the defaults only after activation, and the test asserts that
        // the task reports success.
        assertTrue(FirebaseRemoteConfig.getInstance().fetchAndActivate().result)

        assertEquals(RediffusionProcessingTime(pipelineTime = 240, imgBytes = 12), avatars.getProcessingTime())
        assertTrue(avatars.config.getBoolean(KEY_IMAGE_UPSCALER_REJECTED))
        // Keys the fetch did not carry keep their in-app default.
        assertEquals("6-photos", config.getString(KEY_STABLE_DIFFUSION_MODEL))
    }
}
