/*
 * Builds a ScreenPresenter for a given Screen. It pulls repositories, the session, dispatchers and
 * context from the view-model component's app component, and assembles an AnimateVideoUseCase with
 * a BlurVideoProcessor on the way.
 */
package app.main

import dagger.internal.Preconditions
import data.AnimateVideoUseCase
import navigation.Screen
import presentation.ScreenPresenter
import app.evronor.BlurVideoProcessor

class ScreenPresenterFactory(
    val component: ViewModelComponentImpl,
) {
    fun createScreenPresenter(screen: Screen): ScreenPresenter {
        val creditsRepository = component.appComponent.creditsRepositoryProvider.get()
        val appComponent = component.appComponent
        val sessionManager = appComponent.sessionManagerProvider.get()
        val context = appComponent.contextHolder.context
        // checkNotNullFromProvides throws NullPointerException on a null context, so construction
        // stops before any use case is built.
        Preconditions.checkNotNullFromProvides(context)
        val animateDataSource = appComponent.animateDataSource()
        val downloadDataSource = appComponent.downloadDataSourceProvider.get()
        // Read a second time from the same contextHolder and checked again before it goes to
        // BlurVideoProcessor.
        val effectContext = appComponent.contextHolder.context
        Preconditions.checkNotNullFromProvides(effectContext)
        val videoEffectProcessor = BlurVideoProcessor(effectContext)
        val dispatchers = appComponent.dispatchersProvider.get()
        val animateVideoUseCase = AnimateVideoUseCase(
            context,
            animateDataSource,
            downloadDataSource,
            videoEffectProcessor,
            dispatchers
        )
        // dispatchersProvider.get() is called again here, separately from the dispatchers passed
        // to the use case.
        return ScreenPresenter(
            screen,
            creditsRepository,
            sessionManager,
            animateVideoUseCase,
            appComponent.notifierProvider.get(),
            appComponent.dispatchersProvider.get()
        )
    }
}
