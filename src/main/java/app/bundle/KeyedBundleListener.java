/*
 * Single-method callback receiving an Android Bundle plus a String key.
 */
package app.bundle;

import android.os.Bundle;

public interface KeyedBundleListener {
    void onKeyedBundleReceived(Bundle bundle, String key);
}
