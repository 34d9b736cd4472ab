/*
 * Abstract GetCustomCredentialOption base whose constructor passes three nulls and two false
 * flags.
 */
package app.credentials;

import androidx.credentials.GetCustomCredentialOption;

public abstract class CredentialOptionBase extends GetCustomCredentialOption {
    protected CredentialOptionBase() {
        super(null, null, null, false, false);
    }
}
