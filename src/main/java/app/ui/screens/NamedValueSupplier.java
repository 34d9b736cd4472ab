/*
 * Supplies one of two objects built from the stored string: variant 0 gives a new ContactSupport,
 * and any other variant gives a new CopyAccountId, freshly made on every invoke.
 */
package app.ui.screens;

import app.support.ContactSupport;
import app.support.CopyAccountId;

import kotlin.jvm.functions.Function0;

public final class NamedValueSupplier implements Function0 {
    public final int variant;
    public final String value;

    public NamedValueSupplier(String str, int i) {
        this.variant = i;
        this.value = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return new ContactSupport(this.value);
            default:
                return new CopyAccountId(this.value);
        }
    }
}
