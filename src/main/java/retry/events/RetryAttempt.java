/*
 * Three distinct field-less instances; with no equals override they compare only by identity.
 */
package retry.events;

public final class RetryAttempt implements RetryEvent {
    public static final RetryAttempt ATTEMPT_ONE = new RetryAttempt();
    public static final RetryAttempt ATTEMPT_TWO = new RetryAttempt();
    public static final RetryAttempt ATTEMPT_THREE = new RetryAttempt();
}
