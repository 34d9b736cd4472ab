/*
 * Immutable onboarding state holding one flag. Equality, hashing and the text form all come from
 * that flag alone, so two instances with the same allowFinishAnimation compare equal and hash
 * alike.
 */
package app.events;

import mivovia.gallery.processing.ComposeUtils;

import mvi.OnboardingStateBase;

public final class OnboardingNewProcessingState implements OnboardingStateBase {
    public final boolean allowFinishAnimation;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false rather than
        // throwing.
        if (!(obj instanceof OnboardingNewProcessingState)) {
            return false;
        }
        return this.allowFinishAnimation == ((OnboardingNewProcessingState) obj).allowFinishAnimation;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.allowFinishAnimation);
    }

    @Override
    public String toString() {
        // The prefix, the flag and the closing parenthesis are passed separately to ComposeUtils
        // to build the text.
        return ComposeUtils.appendBooleanAndString(new StringBuilder("OnboardingNewProcessingState(allowFinishAnimation="), this.allowFinishAnimation, ")");
    }

    public OnboardingNewProcessingState(boolean allowFinishAnimation) {
        this.allowFinishAnimation = allowFinishAnimation;
    }
}
