/*
 * A single function object whose behaviour is picked by an integer id, so one class can serve as
 * many different callbacks. Depending on the id, it maps a UI state to a new state, configures a
 * NavOptionsBuilder or PopUpToBuilder, returns a grid span or item key, filters a coroutine
 * context element, or fills a LazyListScope with items. Ids can refer to one another: case 9
 * builds NavigationActions(10) as its popUpTo block. Every id from 0 to 28 has its own branch, and
 * any other id falls to the column-list branch.
 */
package navigation

import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import common.ItemWrapper
import common.TextResource
import coroutinesupport.ContextDispatcher
import coroutinesupport.ExecutorDispatcher
import flagstate.FlagState
import formatting.Formatting
import kotlin.coroutines.CoroutineContext
import lazydefaults.DefaultContentTypes
import lazyitems.ItemContent
import lazyitems.ItemContentType
import listdata.ListData
import mainroute.MainRoute
import messagestate.MessageHidden
import messagestate.MessageShown
import messagestate.MessageState
import navoptions.applyRouteOptions
import revive.app.feature.gallery.data.model.ImageContent
import screenmode.DefaultScreenMode
import screenmode.ScreenMode
import selection.SelectionState
import selectionmode.SelectionMode
import startroute.StartRoute
import toggle.ToggleState

// Runs one of several small lambdas, chosen by lambdaId.
class NavigationActions(val lambdaId: Int) : (Any?) -> Any? {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p0: Any?): Any? {
    when (this.lambdaId) {
      // Accepts any message state, including null, and always yields MessageHidden.
      26 -> {
        p0 as MessageState?
        return MessageHidden
      }
      // The non-null cast throws on a null state; the result shows a message built from a fixed
      // text resource id.
      25 -> {
        p0 as MessageState
        return MessageShown(TextResource(2131887011))
      }
      24 -> {
        applyRouteOptions(
          p0 as NavOptionsBuilder,
          MainRoute,
        )
        return Unit
      }
      23 -> {
        p0 as ScreenMode?
        return DefaultScreenMode
      }
      22 -> {
        p0 as ActivityResult
        return Unit
      }
      21 -> {
        p0 as ToggleState
        return ToggleState(true)
      }
      // Negates the Int, so 5 becomes -5; Int.MIN_VALUE overflows and stays Int.MIN_VALUE.
      20 ->
        return -(p0 as Int)
      // Item key: unwraps the ItemWrapper and returns the ImageContent id; any other item type
      // throws. Case 17 does the same.
      19 ->
        return ((p0 as ItemWrapper<*>).item as ImageContent).id
      18 -> {
        // The item spans 3 grid cells, while cases 13 and 14 span 4.
        p0 as LazyGridItemSpanScope
        return GridItemSpan(3)
      }

      17 -> return ((p0 as ItemWrapper<*>).item as ImageContent).id
      // Returns the element only when it is an ExecutorDispatcher (case 15: a ContextDispatcher),
      // otherwise null; a null element also gives null.
      16 -> return (p0 as CoroutineContext.Element?) as? ExecutorDispatcher
      15 -> return (p0 as CoroutineContext.Element?) as? ContextDispatcher
      14 -> {
        p0 as LazyGridItemSpanScope
        return GridItemSpan(4)
      }

      13 -> {
        p0 as LazyGridItemSpanScope
        return GridItemSpan(4)
      }

      28 -> {
        // Emits one lazy item per entry of ListData.rowItems. A null key makes each position act
        // as the key, and every item renders through the same composable lambda wrapping
        // ItemContent.
        val scope = p0 as LazyListScope
        val list = ListData.rowItems
        val size = list.size
        val contentType = ItemContentType(6, DefaultContentTypes.rowContentType, list)
        val itemContent = ItemContent(list, 1)
        scope.items(size, null, contentType, composableLambdaInstance(-632812321, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit)
        return Unit
      }

      // Cases 11 and 12 both apply the StartRoute options.
      12 -> {
        applyRouteOptions(
          p0 as NavOptionsBuilder,
          StartRoute,
        )
        return Unit
      }
      11 -> {
        applyRouteOptions(
          p0 as NavOptionsBuilder,
          StartRoute,
        )
        return Unit
      }
      10 -> {
        val builder = p0 as PopUpToBuilder
        // Non-inclusive popUpTo: destinations above the target are popped, and the target itself
        // stays on the back stack.
        builder.inclusive = false
        return Unit
      }
      9 -> {
        val builder = p0 as NavOptionsBuilder
        // Pops back to the onboarding features screen, using case 10 so that screen itself is
        // kept.
        builder.popUpTo("onboarding_features_screen", NavigationActions(10) as PopUpToBuilder.() -> Unit)
        return Unit
      }
      8 -> {
        val state = p0 as FlagState
        // Returns a copy of the state with its first parameter set to true; the input is not
        // changed.
        return state.copy(true)
      }
      7 -> {
        val builder = p0 as NavOptionsBuilder
        // Single-top launch prevents a second copy of the destination at the top of the back
        // stack; cases 5 and 6 set the same flag.
        builder.launchSingleTop = true
        return Unit
      }
      6 -> {
        val builder = p0 as NavOptionsBuilder
        builder.launchSingleTop = true
        return Unit
      }
      5 -> {
        (p0 as NavOptionsBuilder).launchSingleTop = true
        return Unit
      }
      4 -> {
        val state = p0 as SelectionState
        // Switches to multi-selection while copying every other field unchanged.
        return state.copy(selectionMode = SelectionMode.MULTI_SELECTION)
      }
      // Formats the nullable Int with the "bgs_" prefix through Formatting.withPrefix.
      3 -> return Formatting.withPrefix(p0 as Int?, "bgs_")
      // Identity: returns the argument unchanged.
      27 -> return p0
      1 -> {
        // Checks that the argument is a Boolean and returns Unit; case 2 does the same, and null
        // throws in both.
        p0 as Boolean
        return Unit
      }
      0 -> {
        val builder = p0 as PopUpToBuilder
        // Inclusive popUpTo also pops the target destination itself.
        builder.inclusive = true
        return Unit
      }
      2 -> {
        p0 as Boolean
        return Unit
      }
      else -> {
        // Same as case 28, but uses ListData.columnItems and its own content type and content
        // arguments.
        val scope = p0 as LazyListScope
        val list = ListData.columnItems
        val size = list.size
        val contentType = ItemContentType(7, DefaultContentTypes.columnContentType, list)
        val itemContent = ItemContent(list, 2)
        scope.items(size, null, contentType, composableLambdaInstance(-632812321, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit)
        return Unit
      }
    }
  }
}
