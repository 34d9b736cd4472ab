package app.main

import analytics.AnalyticsTracker
import analyticsbackend.AnalyticsBackend
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsModule
import app.instanceid.InstanceIdProvider
import app.lifecycle.ApplicationLifecycle
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.google.common.collect.ImmutableMap
import com.google.common.collect.ImmutableSet
import config.ConfigSource
import coroutines.AppDispatchers
import coroutines.CoroutineScopeProvider
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.LazyClassKeyMap
import debug.DebugLogger
import javax.inject.Provider
import startup.StartupTasks
import storage.LocalStore
import userproperties.UserPropertiesTracker

/**
 * The view-model component: one per view model, over the app component and the activity-retained
 * component, holding the view model's [savedStateHandle].
 */
class ViewModelGraph(
    @JvmField val appComponent: AppComponentImpl,
    @JvmField val module: ApplicationComponent,
    @JvmField val savedStateHandle: SavedStateHandle
) : ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

    // View-model bindings 31 and 32 (SwitchProvider builds the same once it joins the build).
    @JvmField
    val deferredProvider: Provider<Any> = Provider {
        ImmutableSet.of(
            AnalyticsBackend(
                appComponent.coroutineScopeProviderProvider.get() as CoroutineScopeProvider,
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
                appComponent.analyticsModuleProvider.get() as AnalyticsModule
            ),
            UserPropertiesTracker(
                appComponent.configSourceProvider.get() as ConfigSource,
                appComponent.coroutineScopeProviderProvider.get() as CoroutineScopeProvider
            ),
            DebugLogger(
                ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
                appComponent.networkFlipperPluginProvider.get() as NetworkFlipperPlugin,
                appComponent.configSourceProvider.get() as ConfigSource,
                appComponent.instanceIdProviderProvider.get() as InstanceIdProvider,
                appComponent.appDispatchersProvider.get() as AppDispatchers,
                appComponent.coroutineScopeProviderProvider.get() as CoroutineScopeProvider
            )
        )
    }

    @JvmField
    val t5f0Provider: Provider<Any> = Provider {
        MainViewModel(
            ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationContextModule),
            AppComponentImpl.userModelRepository(appComponent),
            appComponent.applicationLifecycleProvider.get() as ApplicationLifecycle,
            appComponent.analyticsTrackerProvider.get() as AnalyticsTracker,
            appComponent.localStoreProvider.get() as LocalStore,
            appComponent.instanceIdProviderProvider.get() as InstanceIdProvider,
            StartupTasks(DoubleCheck.lazy(deferredProvider) as dagger.Lazy<Set<Any>>)
        )
    }

    // Keyed by view-model class name, as ViewModelKeyMap lists them.
    @Suppress("UNCHECKED_CAST")
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
        LazyClassKeyMap.of(ImmutableMap.of("app.main.MainViewModel", t5f0Provider as Provider<ViewModel>))

    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = ImmutableMap.of()

    class Builder(
        private val appComponent: AppComponentImpl,
        private val module: ApplicationComponent
    ) : ViewModelComponentBuilder {
        private var savedStateHandle: SavedStateHandle? = null

        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply { savedStateHandle = handle }

        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

        override fun build(): ViewModelComponent = ViewModelGraph(appComponent, module, savedStateHandle!!)
    }
}
