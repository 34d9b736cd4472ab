package testsupport

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController

/** The nav host's controller, found through the lifecycle observer it registers on the activity's [lifecycle]. */
fun navController(lifecycle: Lifecycle): NavController {
    val field = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
    for (entry in field.get(lifecycle) as Iterable<*>) {
        val observer = (entry as Map.Entry<*, *>).key!!
        for (f in observer.javaClass.declaredFields) {
            f.isAccessible = true
            (f.get(observer) as? NavController)?.let { return it }
        }
    }
    error("no NavController observes the activity")
}
