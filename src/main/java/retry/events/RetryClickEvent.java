/*
 * Empty interface placing retry click events under UiEvent, with no members.
 */
package retry.events;

import mvi.UiEvent;

public interface RetryClickEvent extends UiEvent {
}
