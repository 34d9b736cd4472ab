/*
 * Singleton click event whose equals accepts any RetryClicked and whose hashCode is one fixed
 * constant, so every instance is equal and hashes alike.
 */
package retry.events;

public final class RetryClicked implements RetryClickEvent {
    public static final RetryClicked INSTANCE = new RetryClicked();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof RetryClicked);
    }

    @Override
    public final int hashCode() {
        return 208226798;
    }

    @Override
    public final String toString() {
        return "RetryClicked";
    }
}
