/*
 * No-argument callback that sends one fixed event object to a stored handler, with the event
 * chosen by an index set at construction. A single class backs many click and swipe handlers:
 * rating dialog, card deck, video row, sheets, navigation, gender choice, model choice and retry.
 * Every invoke sends the event for its index again and returns Unit.
 */
package app.lambdas;

import contract.AnimatedImagesConfirmed;
import contract.CardSwipedLeft;
import contract.CardSwipedRight;
import contract.VideoDeckCloseClick;
import contract.VideoRowCloseClick;
import contract.VideoRowConfirmed;
import video.ClearSelectionAction;

import ratedialog.FeedbackSubmitted;
import ratedialog.RateAppDismissed;
import ratedialog.RateTapped;

import panel.PanelAction;

import options.ClearAction;

import app.navigation.items.BrandItem;
import app.navigation.items.HomeItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import domain.Gender;

import sheet.PrimarySheetAction;
import sheet.SecondarySheetAction;

import start.StartAction;

import retry.events.RetryCancelled;
import retry.events.RetryClicked;

import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelAction;

public final class ActionInvoker implements Function0 {
    /**
     * Values 0 to 28 select the cases below. Any other value, whether negative or above 28, falls
     * through to the default case.
     */
    public final int index;
    /**
     * Receives the chosen event. Its return value is discarded.
     */
    public final Function1 onAction;

    public ActionInvoker(int index, Function1 onAction) {
        this.index = index;
        this.onAction = onAction;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                this.onAction.invoke(AnimatedImagesConfirmed.INSTANCE);
                return Unit.INSTANCE;
            // Indexes 1 to 3 send the rate-dialog events: dismissed, feedback submitted and rate
            // tapped.
            case 1:
                this.onAction.invoke(RateAppDismissed.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                this.onAction.invoke(FeedbackSubmitted.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                this.onAction.invoke(RateTapped.INSTANCE);
                return Unit.INSTANCE;
            // Indexes 4 and 5 report a card swiped left or right.
            case 4:
                this.onAction.invoke(CardSwipedLeft.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                this.onAction.invoke(CardSwipedRight.INSTANCE);
                return Unit.INSTANCE;
            // Indexes 6 to 9 cover the video deck and row close clicks, row confirmation and
            // clearing the selection.
            case 6:
                this.onAction.invoke(VideoDeckCloseClick.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                this.onAction.invoke(VideoRowCloseClick.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                this.onAction.invoke(VideoRowConfirmed.INSTANCE);
                return Unit.INSTANCE;
            case 9:
                this.onAction.invoke(ClearSelectionAction.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                this.onAction.invoke(PanelAction.INSTANCE);
                return Unit.INSTANCE;
            // Indexes 11 to 16 send ClearAction constants. The index does not follow the
            // constant's name; for example, 11 sends THIRD and 13 sends FIRST.
            case 11:
                this.onAction.invoke(ClearAction.THIRD);
                return Unit.INSTANCE;
            case 12:
                this.onAction.invoke(ClearAction.SECOND);
                return Unit.INSTANCE;
            case 13:
                this.onAction.invoke(ClearAction.FIRST);
                return Unit.INSTANCE;
            case 14:
                this.onAction.invoke(ClearAction.SIXTH);
                return Unit.INSTANCE;
            case 15:
                this.onAction.invoke(ClearAction.SEVENTH);
                return Unit.INSTANCE;
            case 16:
                this.onAction.invoke(ClearAction.SIXTH);
                return Unit.INSTANCE;
            case 17:
                this.onAction.invoke(PrimarySheetAction.INSTANCE);
                return Unit.INSTANCE;
            case 18:
                this.onAction.invoke(SecondarySheetAction.INSTANCE);
                return Unit.INSTANCE;
            // Indexes 19 and 20 build a new navigation item object on every call instead of
            // reusing one instance.
            case 19:
                this.onAction.invoke(new HomeItem());
                return Unit.INSTANCE;
            case 20:
                this.onAction.invoke(new BrandItem());
                return Unit.INSTANCE;
            // Indexes 21 to 24 send MALE, FEMALE, OTHER and PET, in that order.
            case 21:
                this.onAction.invoke(Gender.MALE);
                return Unit.INSTANCE;
            case 22:
                this.onAction.invoke(Gender.FEMALE);
                return Unit.INSTANCE;
            case 23:
                this.onAction.invoke(Gender.OTHER);
                return Unit.INSTANCE;
            case 24:
                this.onAction.invoke(Gender.PET);
                return Unit.INSTANCE;
            // Indexes 25 and 26 are the model-choice sheet's close click and its add-photo-set
            // click.
            case 25:
                this.onAction.invoke(ChooseModelAction.OnBottomSheetCloseClicked.INSTANCE);
                return Unit.INSTANCE;
            case 26:
                this.onAction.invoke(ChooseModelAction.OnAddNewPhotoSetClicked.INSTANCE);
                return Unit.INSTANCE;
            case 27:
                this.onAction.invoke(StartAction.INSTANCE);
                return Unit.INSTANCE;
            // Index 28 sends RetryClicked. The default case below is the only path that sends
            // RetryCancelled.
            case 28:
                this.onAction.invoke(RetryClicked.INSTANCE);
                return Unit.INSTANCE;
            default:
                this.onAction.invoke(RetryCancelled.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
