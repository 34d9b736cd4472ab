/*
 * Function0 click handler that sends a DialogEvent to its AddIntroSubscriptionSource and returns
 * Unit: caseId 0 sends ACTION_CLICKED, and any other value sends ICON_CLICKED.
 */
package app.ui.composables;

import events.DialogEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickAction implements Function0 {
    public final int caseId;
    public final AddIntroSubscriptionSource source;

    /**
     * The source comes first in the argument list, then the case id.
     */
    public ClickAction(AddIntroSubscriptionSource addIntroSubscriptionSource, int i) {
        this.caseId = i;
        this.source = addIntroSubscriptionSource;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.caseId;
        AddIntroSubscriptionSource addIntroSubscriptionSource = this.source;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                addIntroSubscriptionSource.onEvent(DialogEvent.ACTION_CLICKED);
                return unit;
            // ComposableContent case 0 builds it with caseId 1, so those clicks land here.
            default:
                addIntroSubscriptionSource.onEvent(DialogEvent.ICON_CLICKED);
                return unit;
        }
    }
}
