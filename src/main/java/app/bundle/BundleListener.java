/*
 * Single-method callback that receives an Android Bundle from its caller.
 */
package app.bundle;

import android.os.Bundle;

public interface BundleListener {
    void onBundleReceived(Bundle bundle);
}
