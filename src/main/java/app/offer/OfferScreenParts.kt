/*
 * Builds the subscription paywall screen in Compose from the view model's PaywallState.
 * OfferScreen.content forwards the destination's call, with its composer, to OfferScreen.
 * ComposableHelper is a composer-taking function object that either skips its group or hands
 * itself to OfferContentBridge. Content chooses a loading, empty or loaded layout from the state's
 * type, and the loaded layout reads texts, slides, offer prices, features and products from
 * whichever LoadedState subtype it gets. Taps become PaywallAction values sent to handleAction;
 * selecting and purchasing need an Activity, found by unwrapping LocalContext's ContextWrapper
 * chain.
 */
package app.offer

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.bridge.OfferContentBridge
import bindings.ScreenBindings
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import navigation.NavArgs
import paywall.BannerPaywall
import paywall.CounterPaywall
import paywall.DefaultPaywall
import paywall.DuolingoPaywall
import paywall.Empty
import paywall.LoadedOfferState
import paywall.LoadedState
import paywall.PaywallAction
import paywall.PaywallLoaded
import paywall.PaywallState
import paywall.PromoPaywall
import paywall.SliderPaywall
import paywallmodel.ProductItem
import paywallmodel.ProductPeriod
import paywallmodel.SliderItem
import revive.app.R

/** The subscription screen under the name its destination calls it by. */
object OfferScreen {
    @JvmStatic
    fun content(navigator: NavArgs, navController: DestinationsNavigator, viewModel: SubscriptionViewModel?, composer: Composer, changed: Int) =
        OfferScreen(navigator, navController, viewModel, composer, changed)
}

/** Back on the subscription screen ([kind] 0): close the paywall through the view model. */
class AnalyticsKt(private val viewModel: SubscriptionViewModel, private val kind: Int) : () -> Unit {
    /**
     * Sends LoadAction, the same action the close button sends.
     */
    override fun invoke() {
        viewModel.handleAction(PaywallAction.LoadAction)
    }
}

/**
 * Logs that the subscription screen opened once it is shown ("subscription_screen_open", as the
 * screens' ScreenTracker names it); its screen view is the navigation listener's (ScreenViewTracker).
 */
class TrackScreenEffect(private val tracker: AnalyticsTracker) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The event goes out with an empty property map, once for each invocation.
        tracker.trackEvent("subscription_screen_open", emptyMap())
    }
}

/** The subscription screen's content for [uiState]; [isActive] selects the styled header. */
class ComposableHelper(
    private val uiState: State<*>,
    private val viewModel: SubscriptionViewModel,
    private val bindings: ScreenBindings,
    private val isActive: Boolean,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2, the caller reports that nothing changed; if
        // the composer is also skipping, the whole group is skipped and the previous output stays
        // on screen.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The helper passes itself with changed 0, so the bridge receives the whole object and
            // its captured state.
            OfferContentBridge.Content(this, composer, 0)
        }
    }

    @Composable
    fun Content() {
        // The cast throws if uiState holds anything other than a PaywallState.
        val state = uiState.value as PaywallState
        // This is null when no Activity is found in the context chain; the product and purchase
        // taps then do nothing.
        val activity = LocalContext.current.findActivity()
        // When isActive is true, the background is the accent colour at 15% alpha; otherwise it is
        // transparent.
        Box(Modifier.fillMaxSize().background(if (isActive) state.colors.accent.copy(alpha = 0.15f) else Color.Transparent)) {
            // LoadedState is checked before Empty; any other state, such as loading, shows a
            // spinner in the accent colour.
            when (state) {
                is LoadedState -> Paywall(state, activity)
                is Empty -> Text(
                    stringResource(R.string.paywall_no_products),
                    Modifier.align(Alignment.Center).padding(24.dp),
                )
                else -> CircularProgressIndicator(Modifier.align(Alignment.Center), color = state.colors.accent)
            }
            // The close button shows once the paywall config's countdown is over.
            if (state.colors.isDark) {
                TextButton(onClick = { viewModel.handleAction(PaywallAction.LoadAction) }, Modifier.align(Alignment.TopEnd)) {
                    Text(stringResource(R.string.paywall_close))
                }
            }
            // Declared last in the Box, the snackbar host draws above the paywall, at its bottom
            // centre.
            SnackbarHost(bindings.snackbarHostState, Modifier.align(Alignment.BottomCenter))
        }
    }

    @Composable
    private fun Paywall(state: LoadedState, activity: Activity?) {
        // verticalScroll comes before padding, so the padding lies inside the scrolling area and
        // scrolls with the content.
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 24.dp, vertical = 56.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // title returns null for the types it does not list, such as SliderPaywall, so those
            // get the default heading string.
            Text(title(state) ?: stringResource(R.string.paywall_title_default), fontSize = 26.sp, fontWeight = FontWeight.Bold)
            subtitle(state)?.let { Text(it) }
            if (state is SliderPaywall) Slides(state.slides)
            // Offer states add the discount percentage, the struck-through regular price, the
            // discounted price and the savings line.
            if (state is LoadedOfferState) {
                Text(stringResource(R.string.offer_discount, state.discountPercentage), fontWeight = FontWeight.SemiBold)
                Text(state.regularPriceText, textDecoration = TextDecoration.LineThrough)
                Text(state.discountedPriceText, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                Text(stringResource(R.string.offer_savings, state.savingsText))
            }
            // A state of another type with featureVisible set still gets no bullets, because
            // features returns an empty list for it.
            if (state.flags.featureVisible || state is DefaultPaywall || state is PaywallLoaded) {
                features(state).forEach { Text("• " + stringResource(it)) }
            }
            Spacer(Modifier.height(8.dp))
            // Each product gets its own row; a tap selects that product only when an Activity was
            // found.
            state.products.forEach { product ->
                ProductRow(product, state.colors.accent) {
                    if (activity != null) viewModel.handleAction(PaywallAction.SelectAction(activity, product))
                }
            }
            Button(
                onClick = { if (activity != null) viewModel.handleAction(PaywallAction.PurchaseAction(activity)) },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = state.colors.accent),
            ) {
                // The text colour follows the accent's brightness: a white accent, with luminance
                // 1.0, gets black text, and a dark accent, below 0.5, gets white text.
                Text(stringResource(R.string.paywall_continue), color = if (state.colors.accent.luminance() > 0.5f) Color.Black else Color.White)
            }
        }
    }

    /** The slider paywall's slides, the source's own first: each its picture, title and text over its gradient. */
    @Composable
    private fun Slides(slides: List<SliderItem>) {
        // Slides scroll horizontally, 260 dp wide each, with 12 dp gaps between them.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            items(slides) { slide ->
                Column(
                    Modifier.width(260.dp)
                        .background(Brush.verticalGradient(listOf(slide.startColor, slide.endColor)), RoundedCornerShape(16.dp))
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // slide.image, title and text are resource ids, resolved here through
                    // painterResource and stringResource.
                    Image(painterResource(slide.image), contentDescription = null, modifier = Modifier.fillMaxWidth().height(120.dp))
                    Text(stringResource(slide.title), fontWeight = FontWeight.Bold, color = Color.White)
                    Text(stringResource(slide.text), color = Color.White)
                }
            }
        }
    }

    @Composable
    private fun ProductRow(product: ProductItem, accent: Color, onClick: () -> Unit) {
        val shape = RoundedCornerShape(12.dp)
        Row(
            Modifier.fillMaxWidth()
                .border(if (product.selected) 2.dp else 1.dp, if (product.selected) accent else Color.Gray, shape)
                .clickable(onClick = onClick)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) makes the text column take the spare width, which pushes the price column
            // to the row's end.
            Column(Modifier.weight(1f)) {
                Text(product.title, fontWeight = FontWeight.SemiBold)
                val trial = product.freeTrial
                // Without a trial, the line reads as the price followed by the period in words,
                // e.g. P1W gives the price plus the week string; with a trial, both parts are
                // formatted into the free-trial string.
                Text(
                    if (trial != null) stringResource(R.string.paywall_free_trial, inWords(trial), product.price.formatted + " " + inWords(product.period))
                    else product.price.formatted + " " + inWords(product.period),
                    fontSize = 13.sp,
                )
            }
            Column(horizontalAlignment = Alignment.End) {
                // When discountedPriceText is present, it is shown struck through above the price.
                product.discountedPriceText?.let { Text(it, fontSize = 13.sp, textDecoration = TextDecoration.LineThrough) }
                Text(product.price.formatted, fontWeight = FontWeight.Bold)
            }
        }
    }

    /** A billing period in words, for the periods of the store's products; any other as the store writes it. */
    @Composable
    private fun inWords(period: ProductPeriod): String = when (period.code) {
        "P1W" -> stringResource(R.string.paywall_period_week)
        "P1Y" -> stringResource(R.string.paywall_period_year)
        "P3D" -> stringResource(R.string.paywall_trial_3_days)
        // A period code that is not matched above falls to the else branch and is shown as it
        // stands, e.g. "P1M".
        ProductPeriod.LIFETIME.code -> stringResource(R.string.paywall_period_lifetime)
        else -> period.code
    }

    /**
     * The five types listed with a title use their own; every other type gives null, which Paywall
     * replaces with the default heading.
     */
    private fun title(state: LoadedState): String? = when (state) {
        is PaywallLoaded -> state.title
        is DefaultPaywall -> state.title
        is CounterPaywall -> state.title
        is BannerPaywall -> state.title
        is PromoPaywall -> state.title
        // Its configured texts: the first is its heading, the description under it.
        is DuolingoPaywall -> state.subtitle
        else -> null
    }

    /**
     * CounterPaywall joins its non-null lines with a newline, e.g. firstLine "A" with no
     * secondLine gives "A"; when both are null, the join is empty and its subtitle is used.
     */
    private fun subtitle(state: LoadedState): String? = when (state) {
        is PaywallLoaded -> state.subtitle
        is DefaultPaywall -> state.subtitle
        is CounterPaywall -> listOfNotNull(state.firstLine, state.secondLine).joinToString("\n").ifEmpty { state.subtitle }
        is DuolingoPaywall -> state.description
        else -> null
    }

    /**
     * The features are string resource ids, each rendered as a bullet through stringResource.
     */
    private fun features(state: LoadedState): List<Int> = when (state) {
        is PaywallLoaded -> state.features
        is DefaultPaywall -> state.features
        else -> emptyList()
    }
}

/**
 * Unwraps ContextWrapper base contexts recursively until an Activity is found, and returns null
 * for a context that is neither an Activity nor a wrapper.
 */
private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
