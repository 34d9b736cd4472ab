package app.savedstate.serializers

import app.offer.AddIntro
import app.offer.OnboardingFull
import app.offer.ProMotion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload

class SubscriptionArgTypesTest {
    private fun roundTrip(source: app.offer.Destination) =
        SubscriptionSourceType.serializer.fromRouteString(SubscriptionSourceType.serializer.toRouteString(source))

    @Test
    fun `sources survive the route text`() {
        val proMotion = ProMotion(7L, "Dance", 3L, "Pro")
        assertEquals(proMotion, roundTrip(proMotion))
        assertEquals(AddIntro.INSTANCE, roundTrip(AddIntro.INSTANCE))
        assertEquals(OnboardingFull(), roundTrip(OnboardingFull()))
        assertEquals(
            "revive.app.feature.subscription.presentation.SubscriptionSource.ProMotion",
            kotlinx.serialization.json.Json.parseToJsonElement(SubscriptionSourceType.serializer.toRouteString(proMotion))
                .let { (it as kotlinx.serialization.json.JsonObject)["type"].toString().trim('"') },
        )
    }

    @Test
    fun `payload survives the route text and null stays null`() {
        val payload = SubscriptionScreenPayload.SubscriptionWithResult("content://result/1")
        assertEquals(payload, SubscriptionPayloadType.serializer.fromRouteString(SubscriptionPayloadType.serializer.toRouteString(payload)))
        assertNull(SubscriptionPayloadType.parseValue("\u0002null\u0003"))
    }
}
