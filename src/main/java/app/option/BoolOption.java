/*
 * Enum with exactly two constants; its constructor adds no state.
 */
package app.option;

public enum BoolOption {
    TRUE, FALSE;

    BoolOption() {
    }
}
