package testsupport

import android.provider.Settings
import com.airbnb.lottie.LottieTask
import java.util.concurrent.Executor
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * A Robolectric plugin (META-INF/services) for every test and the start: before the application is
 * created, the system animator duration scale is 0, as on a device with animations turned off, and
 * Lottie loads its animations at once on the calling thread. Lottie then shows an animation's last
 * frame instead of playing it, so that an endless one (Home's PRO badge) lets the main looper go
 * idle, which the tests and the start wait for, and no load is left running when a test ends.
 */
class AnimationsOff : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        Settings.Global.putFloat(null, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        LottieTask.EXECUTOR = Executor { it.run() }
    }
}
