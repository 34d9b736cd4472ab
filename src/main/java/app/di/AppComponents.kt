/*
 * Builds the app's objects by hand, once per container, passing each into the constructors that
 * need it. Class properties initialize top to bottom, so each one may read only properties
 * declared above it. All local stores wrap one ContextHolder, and most remote sources share one
 * service factory wrapper. Several layers also share the same SessionBridge and TokenProvider
 * instances. Public vals are what callers reach; private ones are internal wiring.
 */
package app.di

import android.app.Application
import app.creators.AppIdentity
import app.creators.AuthFactory
import app.creators.AuthProviderFactory
import app.creators.ConfigProvider
import app.creators.LocalSessionProvider
import app.creators.SessionBridge
import api.ServiceFactory
import api.ServiceFactoryWrapper
import kotlinx.coroutines.Dispatchers
import local.AccountStore
import local.AddIntroSubscriptionSource
import local.ClockSource
import local.ConfigReader
import local.ContentLambda
import local.ContextHolder
import local.LocalCache
import local.LocalDataSource
import local.PreferencesStore
import local.RemoteConfigClient as ConfigClient
import local.ResourceReader
import local.ServiceStore
import remote.ProfileBridge
import remote.ProfileCleanup
import remote.ProfileConfig
import remote.ProfileEvents
import remote.ProfileLoader
import remote.ProfileReset
import remote.ProfileSync
import remote.ProfileTracker
import remote.ProfileUpdater
import repository.Collector
import repository.ComposableFunctions
import repository.ControllerFactory
import repository.FinishAction
import repository.MotionItemContent
import repository.PagerLayoutLambda
import repository.RemoteConfigClient
import repository.TokenProvider
import repository.TokenRefresher
import repository.TokenStore
import usecase.CallbackAdapter
import usecase.RefreshTokensUseCase
import usecase.SessionBridgeUseCase
import usecase.TokenStoreUseCase

/**
 * Manual dependency container.
 */
class AppComponents(context: Application, configProvider: ConfigProvider) {

    // --- App Layer ---
    val localSessionProvider = LocalSessionProvider()
    val sessionBridge = SessionBridge()
    private val appIdentity = AppIdentity(context)
    /**
     * AuthFactory and the outer factory receive the same sessionBridge and configProvider
     * instances, so both work against one shared bridge rather than separate copies.
     */
    private val authProviderFactory = AuthProviderFactory(sessionBridge, AuthFactory(sessionBridge, configProvider), configProvider)
    /**
     * This single wrapper goes to every remote-layer object below except ProfileBridge, which
     * takes authProviderFactory directly.
     */
    private val serviceFactory = ServiceFactoryWrapper(ServiceFactory(authProviderFactory, configProvider))

    // --- Local storage ---
    private val contextHolder = ContextHolder(context)

    /**
     * Every local store below takes the same contextHolder, which is built from the Application
     * context rather than a shorter-lived one.
     */
    private val preferencesStore = PreferencesStore(contextHolder)
    private val secureStorage = ContentLambda(contextHolder)
    private val encryptedPreferencesStore = ServiceStore(contextHolder)
    private val accountStore = AccountStore(contextHolder)
    private val localCache = LocalCache(contextHolder)
    /**
     * ConfigClient is an import alias for local.RemoteConfigClient; the unaliased
     * RemoteConfigClient used for remoteConfigManager is the separate repository class.
     */
    private val remoteConfigClient = ConfigClient(contextHolder)
    private val resourceReader = ResourceReader(contextHolder)
    private val composableHelper = AddIntroSubscriptionSource(contextHolder)
    private val configReader = ConfigReader(contextHolder)
    private val clockSource = ClockSource(contextHolder)

    // Local data sources
    val localDataSource = LocalDataSource(
        preferencesStore,
        secureStorage,
        encryptedPreferencesStore,
        accountStore,
        localCache,
        resourceReader,
        composableHelper,
        remoteConfigClient,
        configReader,
        clockSource
    )

    // --- Remote Layer ---
    private val googleCredentialProvider = ProfileBridge(sessionBridge, authProviderFactory)

    /**
     * googleCredentialProvider also feeds ProfileUpdater, ProfileCleanup, MotionItemContent,
     * ComposableFunctions and ControllerFactory, so all of them share one instance, and it must
     * stay declared above them.
     */
    private val serverProfileProvider = ProfileSync(
        serviceFactory,
        accountStore,
        googleCredentialProvider
    )

    private val userProfileUpdater = ProfileUpdater(
        serviceFactory,
        googleCredentialProvider,
        preferencesStore,
        secureStorage
    )

    private val userProfileCleaner = ProfileLoader(
        serviceFactory,
        encryptedPreferencesStore,
        clockSource
    )

    private val serverSettingsSubscriber = ProfileReset(
        serviceFactory,
        composableHelper
    )

    private val triggerRegistrar = ProfileCleanup(
        serviceFactory,
        localCache,
        googleCredentialProvider
    )

    private val pushSubscriber = ProfileEvents(
        resourceReader,
        serviceFactory
    )

    /**
     * This is the only object here given a coroutine dispatcher; Dispatchers.IO is the pool meant
     * for blocking I/O.
     */
    private val authSession = ProfileTracker(
        serviceFactory,
        sessionBridge,
        configReader,
        Dispatchers.IO
    )

    private val linkedChannelProvider = ProfileConfig(
        remoteConfigClient,
        serviceFactory
    )

    // --- Repository Layer ---
    val deviceRegistrar = FinishAction(serverSettingsSubscriber)
    val registerClient = MotionItemContent(userProfileUpdater, googleCredentialProvider)
    val JsonSessionHandler = ComposableFunctions(googleCredentialProvider, userProfileCleaner)
    /**
     * This one TokenProvider feeds remoteConfigManager, userDataStore, jsonContentSource and
     * pushManager, so all four read through the same instance.
     */
    val authSignatureProvider = TokenProvider(serverProfileProvider, linkedChannelProvider)
    /**
     * It is private, yet refreshTokensUseCase reaches the same instance that remoteConfigManager
     * receives; credentialEventHandler and tokenStoreUseCase pair up the same way.
     */
    private val accessKeyUpdater = TokenRefresher(triggerRegistrar)
    private val credentialEventHandler = TokenStore(pushSubscriber)

    val remoteConfigManager = RemoteConfigClient(
        registerClient,
        JsonSessionHandler,
        authSignatureProvider,
        accessKeyUpdater,
        credentialEventHandler,
        deviceRegistrar,
        appIdentity
    )

    val userDataStore = Collector(
        localSessionProvider,
        authSignatureProvider
    )

    // --- Use cases ---
    val refreshTokensUseCase = RefreshTokensUseCase(accessKeyUpdater)
    val tokenStoreUseCase = TokenStoreUseCase(credentialEventHandler)
    val sessionBridgeUseCase = SessionBridgeUseCase(sessionBridge)

    /**
     * This must stay above pushManager and serverTimeSynchronizer, which both take it.
     */
    val jsonContentSource = PagerLayoutLambda(
        authSession,
        sessionBridgeUseCase,
        authSignatureProvider
    )

    val pushManager = ControllerFactory(
        googleCredentialProvider,
        authSignatureProvider,
        sessionBridgeUseCase,
        configProvider,
        localSessionProvider,
        remoteConfigManager,
        jsonContentSource
    )

    /**
     * It shares localSessionProvider and remoteConfigManager with pushManager, and
     * JsonSessionHandler with remoteConfigManager.
     */
    val serverTimeSynchronizer = CallbackAdapter(
        localSessionProvider,
        jsonContentSource,
        JsonSessionHandler,
        remoteConfigManager
    )
}
