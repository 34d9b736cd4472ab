/*
 * Packs many unrelated one-argument lambdas into one Function1 class: navigation-argument setup,
 * grid span providers, class and number mappings, predicates, copy-based state updates and
 * NavOptionsBuilder blocks. invoke casts its untyped parameter to the type the selected branch
 * expects and returns that branch's result. Each index must therefore be paired with its matching
 * input type, or the cast throws ClassCastException. Several branches ignore their input and
 * return a constant.
 */
package app.navigation.destinations

import mivovia.gallery.processing.ComposeUtils
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import app.core.util.AppUtils
import app.feed.FeedItem
import app.feedback.FeedbackDraft
import app.feedback.ListModel
import app.feedback.ScreenItem
import navigation.NavigationActions
import app.navigation.root.RootRoute
import app.onboarding.OnboardingState
import app.pager.PagerState2
import app.paging.PagePosition
import app.picker.PickerIdleState
import app.picker.PickerState
import app.savedstate.serializers.ArgTypeRegistry
import app.savedstate.serializers.StyleArgReader
import app.savedstate.serializers.SubscriptionPayloadType
import app.navigation.ScreenState
import app.styles.screen.StylesScreenState
import app.widgets.ConstraintScopeWidgets
import app.widgets.WidgetRefs

/** Several small lambdas sharing one class; [index] selects which one runs. */
class NavBuilderDispatcher(val index: Int) : Function1<Any?, Any?> {
    /**
     * Branches that return Unit work only through the builder or call they receive; the others
     * return a value computed from their input or regardless of it.
     */
    override fun invoke(p1: Any?): Any? {
        return when (index) {
            // Makes the subscription payload argument nullable with a null default, so it may be
            // left out.
            0 -> {
                val navArgument = p1 as NavArgumentBuilder
                navArgument.type = SubscriptionPayloadType
                navArgument.nullable = true
                navArgument.defaultValue = null
                Unit
            }
            // Indices 1 to 3 set the style, style source and paid types in that order.
            1 -> {
                val navArgument = p1 as NavArgumentBuilder
                navArgument.type = StyleArgReader
                Unit
            }
            2 -> {
                val navArgument = p1 as NavArgumentBuilder
                navArgument.type = ArgTypeRegistry.styleSourceType
                Unit
            }
            3 -> {
                val navArgument = p1 as NavArgumentBuilder
                navArgument.type = ArgTypeRegistry.paidType
                Unit
            }
            // Index 4 makes an item span 2 cells, while 22, 24 and 25 span 3; none of them reads
            // the scope.
            4 -> {
                val lazyGridItemSpanScope = p1 as LazyGridItemSpanScope
                val spanCount = 2
                GridItemSpan(spanCount)
            }
            // Returns the item's runtime KClass, so items of the same subclass give equal results.
            5 -> {
                val item = p1 as FeedItem
                item::class
            }
            // True only at the last index: with 5 items, index 4 matches 5 - 1. For an empty list
            // the target is -1.
            6 -> {
                val position = p1 as PagePosition
                position.index == position.items.size - 1
            }
            7 -> {
                val it = p1 as OnboardingState
                it.step
            }
            8 -> {
                val it = p1 as OnboardingState
                val step2: Int = it.step
                step2 == 0
            }
            // Ignores the string and returns Unit.
            9 -> {
                val it = p1 as String
                Unit
            }
            10 -> {
                val it = p1 as ConstraintScopeWidgets
                val factoryWidgetRef = WidgetRefs.factoryRef
                factoryWidgetRef
            }
            // Indices 11 to 14 return modified copies rather than changing the state passed in; 11
            // and 14 both hide the dialog and 13 shows it.
            11 -> {
                val it = p1 as PagerState2
                it.copy(isDialogVisible = false)
            }
            // Flips isLoading, so true becomes false and false becomes true.
            12 -> {
                val it = p1 as PagerState2
                val isLoading = !it.isLoading
                it.copy(isLoading = isLoading)
            }
            13 -> {
                val it = p1 as PagerState2
                it.copy(isDialogVisible = true)
            }
            14 -> {
                val it = p1 as PagerState2
                it.copy(isDialogVisible = false)
            }
            // Passes the builder together with RootRoute to AppUtils.requireNonNegative.
            15 -> {
                val navOptionsBuilder = p1 as NavOptionsBuilder
                AppUtils.requireNonNegative(navOptionsBuilder, RootRoute)
                Unit
            }
            16 -> {
                // launchSingleTop stops a second copy of a destination from being stacked when it
                // is already on top.
                val navOptionsBuilder = p1 as NavOptionsBuilder
                navOptionsBuilder.launchSingleTop = true
                Unit
            }
            // Indices 17, 21 and 23 pass the nullable Int with the prefixes gs_, rv_ and gcv_ to
            // ComposeUtils.appendIntToString.
            17 -> {
                val it = p1 as Int?
                ComposeUtils.appendIntToString(it, "gs_")
            }
            // The nested copy makes the sheet visible but collapsed and keeps every other field.
            18 -> {
                val state = p1 as StylesScreenState
                state.copy(sheet = state.sheet.copy(isExpanded = false, isVisible = true))
            }
            19 -> {
                val it = p1 as ScreenState
                it::class
            }
            // Drops the current picker state and returns PickerIdleState.
            20 -> {
                val pickerState = p1 as PickerState
                PickerIdleState
            }
            21 -> {
                val it = p1 as Int?
                ComposeUtils.appendIntToString(it, "rv_")
            }
            22 -> {
                val lazyGridItemSpanScope3 = p1 as LazyGridItemSpanScope
                val spanCount3 = 3
                GridItemSpan(spanCount3)
            }
            23 -> {
                val it = p1 as Int?
                ComposeUtils.appendIntToString(it, "gcv_")
            }
            24 -> {
                val lazyGridItemSpanScope4 = p1 as LazyGridItemSpanScope
                val spanCount4 = 3
                GridItemSpan(spanCount4)
            }
            25 -> {
                val lazyGridItemSpanScope5 = p1 as LazyGridItemSpanScope
                val spanCount5 = 3
                GridItemSpan(spanCount5)
            }
            26 -> {
                val it = p1 as ScreenItem
                it::class
            }
            // Indices 27 and 28 ignore the item: 27 returns ListModel and 28 a new FeedbackDraft
            // with empty text and false.
            27 -> {
                val it = p1 as ScreenItem
                ListModel
            }
            28 -> {
                val it = p1 as ScreenItem
                val feedbackText = ""
                FeedbackDraft(feedbackText, false)
            }
            else -> {
                // Any index above 28 or below 0 runs this popUpTo setup with
                // MultifaceSubscriptionSource and NavigationActions(0).
                val navOptionsBuilder2 = p1 as NavOptionsBuilder
                AppUtils.popUpTo(navOptionsBuilder2, MultifaceSubscriptionSource, NavigationActions(0))
                Unit
            }
        }
    }
}
