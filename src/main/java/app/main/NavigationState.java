/*
 * Marks main-screen navigation inputs, such as the clicks NavEventMapper reads, as UI events.
 */
package app.main;

import mvi.UiEvent;

public interface NavigationState extends UiEvent {
}
