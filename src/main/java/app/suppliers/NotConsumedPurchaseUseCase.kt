package app.suppliers

import app.main.AppComponentImpl
import app.main.HiltReviveApplication
import dagger.hilt.android.internal.managers.ComponentSupplier
import dagger.hilt.android.internal.modules.ApplicationContextModule

/**
 * Supplies the application's singleton component to Hilt's ApplicationComponentManager, built on
 * the application's context.
 */
class NotConsumedPurchaseUseCase(
    @JvmField val application: HiltReviveApplication,
    @JvmField val kind: Int
) : ComponentSupplier {
    override fun get(): Any = AppComponentImpl(ApplicationContextModule(application))
}
