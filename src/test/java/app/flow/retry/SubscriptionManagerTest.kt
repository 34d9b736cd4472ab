/*
 * Drives SubscriptionManager against PlayStoreStandIn's prices and purchase answers. Loading a
 * PaywallConfig yields store-priced products in config order, with period, selection and free
 * trial. A purchase ends in a PurchaseOutcome that sets isPro. The error-retry and reset-backoff
 * lambdas update the error state and the retry delay. Tests read purchases from purchaseOutcome,
 * waiting past null and InProgress for a final outcome. PlayStoreStandIn is reached statically, so
 * it is reset after each test.
 */
package app.flow.retry

import analytics.AnalyticsTracker
import android.app.Activity
import android.app.Application
import org.robolectric.annotation.Config
import app.analytics.AnalyticsModule
import com.android.billingclient.api.PlayStoreStandIn
import coroutines.AppDispatchers
import coroutines.CoroutineScopeProvider
import flags.FlagDefaults
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import media.MediaBrowserFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import paywallconfig.PaywallConfig
import paywallconfig.PaywallProduct
import reporter.AnalyticsReporter
import state.ErrorState
import tracking.SessionRepository
import app.events.ExternalEventSender
import billing.isPremium

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val dispatchers = AppDispatchers()
    private val scope = CoroutineScopeProvider(dispatchers)
    private val tracker = AnalyticsTracker(AnalyticsModule(context, ExternalEventSender(dispatchers), scope, dispatchers))
    private fun manager(scope: CoroutineScopeProvider) = SubscriptionManager(
        context,
        MediaBrowserFactory(context),
        SessionRepository(tracker),
        dispatchers,
        scope,
        AnalyticsReporter(object : FlagDefaults { override fun getDefaultFlags(): Map<String, Any> = emptyMap() })
    )
    /**
     * This manager is built on the shared, live scope. The backoff test builds its own on a
     * cancelled one.
     */
    private val manager = manager(scope)
    /**
     * The store has no product for revive.sub.unknown, so the load leaves it out. Yearly is the
     * only highlighted product and has a 50% discount.
     */
    private val config = PaywallConfig(
        variantName = "v2",
        type = "slider_paywall",
        subscriptions = listOf(
            PaywallProduct("revive.sub.weekly"),
            PaywallProduct("revive.sub.unknown"),
            PaywallProduct("revive.sub.yearly", discountPercent = 50, isHighlighted = true),
        ),
    )

    @After
    fun resetStore() = PlayStoreStandIn.reset()

    @Test
    fun storePricesAreMappedIntoTheProductsInConfigOrder() = runBlocking {
        val items = manager.loadSubscriptions(config)

        // The unknown sku is missing, and weekly stays ahead of yearly as in the config.
        assertEquals(listOf("revive.sub.weekly", "revive.sub.yearly"), items.map { it.sku })
        assertEquals(listOf("$6.99", "$39.99"), items.map { it.price.formatted })
        assertEquals(listOf("P1W", "P1Y"), items.map { it.period.code })
        // Only the highlighted yearly product comes back selected.
        assertEquals(listOf(false, true), items.map { it.selected })
        // The pre-discount price is worked back from the 50% discount: 39.99 / (1 − 0.50) = 79.98.
        assertEquals(79.98, items[1].priceBeforeDiscount!!, 1e-9)
    }

    @Test
    fun aFreeTrialIsAZeroPricedPhase() = runBlocking {
        val items = manager.loadSubscriptions(config)

        // Weekly has no trial. Yearly's three-day trial (P3D) is read from its productDetails, and
        // ProductItem.hasFreeTrial agrees for both products.
        assertNull(items[0].freeTrial)
        assertEquals("P3D", items[1].freeTrial!!.code)
        assertTrue(paywallmodel.ProductItem.hasFreeTrial(items[1].productDetails))
        assertFalse(paywallmodel.ProductItem.hasFreeTrial(items[0].productDetails))
    }

    @Test
    fun aPurchaseTheStoreAnswersUnpaidLeavesTheUserFree() = runBlocking {
        // There is no markPaid here, so the store answers unpaid. The outcome is Cancelled
        // carrying the sku, and even after a refresh both state and isPremium() still show the
        // user as free.
        val item = manager.loadSubscriptions(config).first()
        manager.beginPurchaseFlow(item)
        manager.purchase(activity(), item.productDetails, "RemoveAds")

        val outcome = awaitOutcome()
        assertEquals(PurchaseOutcome.Cancelled("revive.sub.weekly"), outcome)
        manager.refreshSubscriptions()
        assertFalse(manager.state.value.isPro)
        assertFalse(manager.isPremium())
    }

    @Test
    fun aPurchaseATestMarksPaidUnlocksPro() = runBlocking {
        val item = manager.loadSubscriptions(config)[1]
        // markPaid must come before purchase for the store to answer paid. The purchase then ends
        // Purchased and acknowledged, and the state turns pro.
        PlayStoreStandIn.markPaid(item.sku)
        manager.beginPurchaseFlow(item)
        manager.purchase(activity(), item.productDetails, "RemoveAds")

        val outcome = awaitOutcome()
        assertTrue(outcome is PurchaseOutcome.Purchased)
        assertTrue(manager.state.value.isPro)
        assertTrue(manager.state.value.purchases.single().isAcknowledged)
    }

    /** A failed read of the store reports the error and doubles the wait before its retry; a success resets both. */
    @Test
    fun aFailedReadBacksOffAndASuccessResetsTheBackoff() = runBlocking {
        // A cancelled scope: no read of the manager's own start races the lambdas' state.
        val manager = manager(CoroutineScopeProvider(dispatchers).apply { cancel() })
        // The error lambda returns true, stores ErrorState(false, message) and doubles the retry
        // delay to 2000 ms.
        assertTrue(errorRetryLambda(manager)(IllegalStateException("store down")))
        assertEquals(ErrorState(false, "store down"), manager.stateSink.value)
        assertEquals(2000L, manager.retryDelayMs)

        // A successful read clears the error and resets the delay to 1000 ms.
        resetBackoffLambda(manager)(true)
        assertEquals(ErrorState(true, ""), manager.stateSink.value)
        assertEquals(1000L, manager.retryDelayMs)
    }

    /**
     * Each purchase gets a freshly set-up Activity for the billing flow to launch from.
     */
    private fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Skips null and InProgress and returns the first final outcome. withTimeout fails the test if
     * none arrives within 10 s.
     */
    private suspend fun awaitOutcome(): PurchaseOutcome = withTimeout(10_000) {
        manager.purchaseOutcome.filter { it != null && it !is PurchaseOutcome.InProgress }.first()!!
    }
}
