/*
 * Empty interface making implementers a kind of OnboardingStateBase, adding no members.
 */
package retry.events;

import mvi.OnboardingStateBase;

public interface RetryEventMarker extends OnboardingStateBase {
}
