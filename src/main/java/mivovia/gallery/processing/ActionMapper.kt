/*
 * Turns one untyped value into a typed event or result and passes it to callback, with kind, fixed
 * at construction, choosing the conversion on every call. Kinds 0 to 28 each cast the input to the
 * type they expect, so a value of another type, or null where a non-null type is cast, throws
 * instead of reaching callback. Kinds 13 to 24 read navigation results and call callback only when
 * the result is a ScreenResultValue, and several of them also drop a null payload. Any kind
 * outside 0 to 28 treats the input as a motion.MotionAction and passes it on unchanged.
 */
package mivovia.gallery.processing

import android.net.Uri
import app.navigation.EventMarker
import app.navigation.OptionMarker
import app.navigation.OptionMarkerEvent
import app.navigation.PostcardsSubscriptionSource
import app.navigation.ScreenMarker
import app.navigation.ScreenMarkerEvent
import gallery.ClearRequested
import gallery.GalleryItem
import gallery.ItemReceived
import gallery.RefreshRequested
import gallery.ValueReceived
import navresult.ScreenResult
import navresult.ScreenResultValue
import personevent.PersonPicked
import personevent.SelectionCleared
import revive.app.core.ui.model.UiLayoutCollectionItem.Motion
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.rateapp.RateAppResult
import revive.app.feature.result.presentation.model.FaceUiModel
import revive.app.feature.subscription.presentation.SubscriptionResult

/**
 * kind must match the values the caller feeds in; for example an instance with kind 6 must receive
 * FaceUiModel values, and a GalleryItem would throw ClassCastException.
 */
class ActionMapper(val kind: Int, val callback: Function1<Any?, Unit>) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                val action = p0 as uiaction.UiAction
                // ValueAction is matched by type first, then CLEAR and REFRESH by equality, so a
                // ValueAction never reaches the constant checks.
                when (action) {
                    is uiaction.ValueAction -> callback(ValueReceived(action.value))
                    else -> {
                        if (action == uiaction.ActionConstants.CLEAR) {
                            callback(ClearRequested)
                        } else if (action == uiaction.ActionConstants.REFRESH) {
                            callback(RefreshRequested)
                        } else if (action is uiaction.ItemAction) {
                            // item actions are ignored here
                        } else {
                            // Any UiAction that is none of ValueAction, CLEAR, REFRESH or
                            // ItemAction ends here with an exception rather than being dropped.
                            throw NoWhenBranchMatchedException()
                        }
                    }
                }
            }
            // Kinds 1, 2 and 3 behave the same: a GalleryItem becomes ItemReceived.
            1 -> {
                val item = p0 as GalleryItem
                callback(ItemReceived(item))
            }
            2 -> {
                val item = p0 as GalleryItem
                callback(ItemReceived(item))
            }
            3 -> {
                val item = p0 as GalleryItem
                callback(ItemReceived(item))
            }
            4 -> {
                val action2 = p0 as itemaction.Action
                callback(itemevent.ItemActionEvent(action2))
            }
            5 -> {
                // p0 must be a non-null Boolean; a null input throws NullPointerException from the
                // cast.
                callback(toggle.ToggleEvent(p0 as Boolean))
            }
            6 -> {
                // The personaction.SelectPerson built here is the same type that kind 7 unpacks
                // back into its person.
                val result = p0 as FaceUiModel
                callback(personaction.SelectPerson(result))
            }
            7 -> {
                val tapTarget = p0 as personaction.PersonAction
                // ClearSelection is compared by equality before the type test and maps to
                // SelectionCleared; SelectPerson maps to PersonPicked with its person, and any
                // other PersonAction throws.
                if (tapTarget == personaction.ClearSelection) {
                    callback(SelectionCleared)
                } else {
                    if (tapTarget !is personaction.SelectPerson) {
                        throw NoWhenBranchMatchedException()
                    }
                    callback(PersonPicked(tapTarget.person))
                }
            }
            8 -> {
                callback(OptionMarkerEvent(p0 as OptionMarker))
            }
            9 -> {
                callback(PostcardsSubscriptionSource(p0 as EventMarker))
            }
            10 -> {
                callback(ScreenMarkerEvent(p0 as ScreenMarker))
            }
            11 -> {
                callback(feedback.FeedbackChanged(p0 as String))
            }
            12 -> {
                val answered = p0 as swipe.SwipeDirection
                callback(videodeck.VideoDeckAnswerAction(answered))
            }
            13 -> {
                // Kinds 13 and 20 forward only a SubscriptionResult payload: a result that is not
                // a ScreenResultValue, or a null payload, calls nothing, and a payload of another
                // type throws ClassCastException from the nullable cast.
                val navResult = p0 as ScreenResult
                val navStorageIface = navResult as? ScreenResultValue
                val value = if (navStorageIface != null) {
                    navStorageIface.value as SubscriptionResult?
                } else null
                if (value != null) {
                    callback(value)
                }
            }
            14 -> {
                // Kinds 14 and 24 follow the same pattern for a Uri payload, kind 19 for
                // RateAppResult and kind 23 for ProcessingResult.
                val navResult = p0 as ScreenResult
                val navStorageIface2 = navResult as? ScreenResultValue
                val uri = if (navStorageIface2 != null) {
                    navStorageIface2.value as Uri?
                } else null
                if (uri != null) {
                    callback(uri)
                }
            }
            15 -> {
                // Kinds 15 to 18, 21 and 22 forward the payload of a ScreenResultValue with no
                // cast, so callback gets it whatever its type; any other ScreenResult is ignored.
                val navResult = p0 as ScreenResult
                if (navResult is ScreenResultValue) {
                    callback(navResult.value)
                }
            }
            16 -> {
                val navResult = p0 as ScreenResult
                if (navResult is ScreenResultValue) {
                    callback(navResult.value)
                }
            }
            17 -> {
                val navResult = p0 as ScreenResult
                if (navResult is ScreenResultValue) {
                    callback(navResult.value)
                }
            }
            18 -> {
                val navResult = p0 as ScreenResult
                if (navResult is ScreenResultValue) {
                    callback(navResult.value)
                }
            }
            19 -> {
                val navResult = p0 as ScreenResult
                val navStorageIface3 = navResult as? ScreenResultValue
                val rateAppResult = if (navStorageIface3 != null) {
                    navStorageIface3.value as RateAppResult?
                } else null
                if (rateAppResult != null) {
                    callback(rateAppResult)
                }
            }
            20 -> {
                val navResult = p0 as ScreenResult
                val navStorageIface4 = navResult as? ScreenResultValue
                val value2 = if (navStorageIface4 != null) {
                    navStorageIface4.value as SubscriptionResult?
                } else null
                if (value2 != null) {
                    callback(value2)
                }
            }
            21 -> {
                val navResult = p0 as ScreenResult
                if (navResult is ScreenResultValue) {
                    callback(navResult.value)
                }
            }
            22 -> {
                val navResult = p0 as ScreenResult
                if (navResult is ScreenResultValue) {
                    callback(navResult.value)
                }
            }
            23 -> {
                val navResult = p0 as ScreenResult
                val navStorageIface5 = navResult as? ScreenResultValue
                val value3 = if (navStorageIface5 != null) {
                    navStorageIface5.value as ProcessingResult?
                } else null
                if (value3 != null) {
                    callback(value3)
                }
            }
            24 -> {
                val navResult = p0 as ScreenResult
                val navStorageIface6 = navResult as? ScreenResultValue
                val value4 = if (navStorageIface6 != null) {
                    navStorageIface6.value as Uri?
                } else null
                if (value4 != null) {
                    callback(value4)
                }
            }
            25 -> {
                val action3 = p0 as itemaction.Action
                // DismissAction and ShareAction become motion events carrying their item,
                // NavigateAction is dropped, and any other Action throws.
                when (action3) {
                    is itemaction.DismissAction -> {
                        callback(motion.DismissMotion(action3.item))
                    }
                    is itemaction.ShareAction -> {
                        callback(motion.ShareMotion(action3.item))
                    }
                    is itemaction.NavigateAction -> {
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            26 -> {
                callback(motion.MotionSelected(p0 as Motion))
            }
            27 -> {
                val action4 = p0 as itemaction.Action
                // Unlike kind 25, ShareAction and DismissAction pass through unchanged, and every
                // other Action is dropped without an exception.
                if (action4 is itemaction.ShareAction) {
                    callback(action4)
                } else if (action4 is itemaction.DismissAction) {
                    callback(action4)
                }
            }
            28 -> {
                val action5 = p0 as uiaction.UiAction
                // Same dispatch as kind 0 but onto motion actions, and here an ItemAction is not
                // ignored: it becomes SelectItemAction with its item's id.
                when (action5) {
                    is uiaction.ValueAction -> {
                        callback(motion.ShowMessageAction(action5.value))
                    }
                    else -> {
                        if (action5 == uiaction.ActionConstants.CLEAR) {
                            callback(motion.ClearAction.DEFAULT)
                        } else if (action5 == uiaction.ActionConstants.REFRESH) {
                            callback(motion.RefreshAction())
                        } else if (action5 is uiaction.ItemAction) {
                            callback(motion.SelectItemAction(action5.item.id))
                        } else {
                            throw NoWhenBranchMatchedException()
                        }
                    }
                }
            }
            else -> {
                // Every kind not listed above lands here, so an input that is not a
                // motion.MotionAction throws ClassCastException.
                callback(p0 as motion.MotionAction)
            }
        }
    }
}
