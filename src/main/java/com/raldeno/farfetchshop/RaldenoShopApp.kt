/*
 * Sets up the whole process when the app starts and then serves as its shared access point.
 * onCreate works in a fixed order: it publishes the instance, creates the context providers,
 * installs the RxJava error handler and the DI strategy, and builds persistence and the API
 * provider. It then starts tracking and push managers, blocks the main thread on IO while it
 * records the API environment and initialises the APIs, and finally installs checkout service
 * overrides. Many members depend on that order. The companion's lateinit instance, the lazy
 * DIFactory lookups and apiProvider are all valid only after the matching onCreate step has run.
 * The class also supplies Coil's singleton image loader, checks whether the session is valid,
 * wraps the EvdeNor push calls and switches debug tools on or off.
 */
package com.raldeno.farfetchshop

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.SensorManager
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import coil3.ImageLoader
import coil3.SingletonImageLoader
import com.github.selvolia.lynx.LynxActivity
import com.newrelic.agent.android.NewRelic
import com.raldeno.auth.Authentication
import com.raldeno.auth.FFAuthentication
import com.raldeno.auth.serverClockSkewSeconds
import com.raldeno.checkout.data.models.config.ApiConfigs
import com.raldeno.checkout.domain.services.CheckoutServiceFactory
import com.raldeno.checkout.domain.services.CheckoutServiceFactoryDefaultStrategy
import com.raldeno.checkout.domain.services.contracts.CheckoutTrackingService
import com.raldeno.checkout.domain.services.contracts.ContactUsService
import com.raldeno.checkout.domain.services.contracts.CreditsAndRewardsService
import com.raldeno.checkout.domain.services.contracts.MultiLanguageExternalLinksService
import com.raldeno.checkout.domain.services.contracts.NotificationService
import com.raldeno.checkout.domain.services.contracts.PriceComponentService
import com.raldeno.checkout.utils.ContextProvider as CheckoutContextProvider
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.ContextProvider
import com.raldeno.domain.provider.DomainProvider
import com.raldeno.common.di.annotations.ExternalServicesComponent
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.codeguards.CoreCodeGuards
import com.raldeno.core.codeguards.ICodeGuard
import com.raldeno.core.performance.PerformanceCustomTraces
import com.raldeno.core.utils.FFAppLifecycleObserver
import com.raldeno.data.datastores.local.PersistenceDataStoreFactory
import com.raldeno.data.datastores.local.PersistenceDataStoreFactoryImpl
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.domain.helper.ImagesSizesHelper
import com.raldeno.domain.services.implementation.contactus.CheckoutContactsUsService
import com.raldeno.domain.services.implementation.creditsAndRewards.CheckoutCreditsAndRewardsService
import com.raldeno.domain.services.implementation.language.CheckoutMultiLanguageExternalLinksService
import com.raldeno.domain.services.implementation.price.CheckoutPriceComponentService
import com.raldeno.domain.services.implementation.tracking.CheckoutTrackingServiceImpl
import com.raldeno.farfetchshop.core.ActivityLifecycleTracker
import com.raldeno.farfetchshop.core.providers.ApiProvider
import com.raldeno.farfetchshop.core.providers.CubesProvider
import com.raldeno.farfetchshop.core.providers.FirebaseProvider
import com.raldeno.farfetchshop.core.providers.LanguageProvider
import com.raldeno.farfetchshop.di.core.DIStrategy
import com.raldeno.farfetchshop.di.core.RaldenoDI
import com.raldeno.farfetchshop.environment.API
import com.raldeno.farfetchshop.environment.ENV
import com.raldeno.farfetchshop.environment.Environment
import com.raldeno.farfetchshop.hermes.FFToolsHelper
import com.raldeno.farfetchshop.images.FFCoil
import com.raldeno.farfetchshop.notifications.DefaultNotification
import com.raldeno.farfetchshop.notifications.FFNotification
import com.raldeno.farfetchshop.repository.PersistenceDataStore
import com.raldeno.farfetchshop.services.CheckoutNotificationService
import com.raldeno.farfetchshop.tracker.FFTracking
import com.raldeno.farfetchshop.tracker.providers.facebook.FFFacebookProvider
import com.raldeno.farfetchshop.utils.Constants
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.raldeno.farfetchshop.utils.IdlingResources.SimpleIdlingResource
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.monitorization.opentelemetry.provider.Telemetry
import com.raldeno.monitorization.opentelemetry.provider.TelemetryAppInfo
import com.raldeno.omnitrackingsdk.OmniTracking
import com.raldeno.push.managers.MoEngageManager
import com.raldeno.push.managers.EvdeNorResponsysManager
import com.raldeno.tracking.FFTracker
import com.raldeno.tracking.provider.castle.CastleTrackingProvider
import com.raldeno.utils.DeviceGroup
import com.squareup.seismic.ShakeDetector
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class RaldenoShopApp : Application(), SingletonImageLoader.Factory {

    /**
     * Gives static code access to the single Application instance, which exists only after
     * onCreate has run.
     */
    companion object {
        /**
         * Assigned once, early in onCreate. Reading it before then throws
         * UninitializedPropertyAccessException, and so does reading application or context.
         */
        lateinit var raldenoApplication: RaldenoShopApp
            private set

        @JvmStatic
        val application: RaldenoShopApp
            get() = raldenoApplication

        /**
         * Process-wide cache of the user agent header; it stays null until
         * getFFAndroidUserAgentString first fills it.
         */
        var ffAndroidUserAgentString: String? = null

        /**
         * Fixed to PROD. getApisEnv returns it, setupApiEnvironment saves its name, and both
         * startup init paths pass it on.
         */
        private val apisEnv = ENV.PROD

        /** Hands the user's saved "do not sell my info" choice to the Facebook tracking provider. */
        @JvmStatic
        fun setDoNotSellInfo(doNotSellInfo: Boolean) {
            // Does nothing when no FFFacebookProvider is registered; if several are registered,
            // each one gets the same flag.
            FFTracker.trackingProviders.filterIsInstance<FFFacebookProvider>()
                .forEach { it.setDoNotSellInfo(doNotSellInfo) }
        }

        fun updateAppContextConfig(languageLocale: Locale?) {
            // A null locale leaves the current language untouched.
            languageLocale?.let { it ->
                LanguageProvider.updateLocale(it)
            }
        }

        /**
         * Reads and writes the instance appContext. Any access before onCreate assigns
         * raldenoApplication throws.
         */
        @JvmStatic
        var context: Context
            get() = raldenoApplication.appContext
            set(context) {
                // Replaces the instance's appContext, so every later reader of context or
                // appContext sees the new value.
                raldenoApplication.appContext = context
            }
    }

    /**
     * All three API config getters return null until onCreate assigns apiProvider, or a test sets
     * it.
     */
    val apiConfigs: ApiConfigs?
        get() = apiProvider?.apiConfigs

    val contentApiConfigs: ApiConfigs?
        get() = apiProvider?.contentApiConfigs

    val paymentsApiConfigs: ApiConfigs?
        get() = apiProvider?.paymentsApiConfigs

    /**
     * Assigned from applicationContext in onCreate before any provider is created from it.
     */
    lateinit var appContext: Context

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    fun getFFAndroidUserAgentString(): String? {
        // Computed on first call and cached in the companion. For example, the first call builds
        // the string from this Application and every later call returns the cached value without
        // rebuilding it.
        if (ffAndroidUserAgentString == null) {
            ffAndroidUserAgentString = StringUtils.getFFAndroidUserAgentStringForHttpHeader(this)
        }
        return ffAndroidUserAgentString
    }

    /**
     * Only the setter is opened for tests, so a test can swap in its own ApiProvider before
     * onCreate uses it.
     */
    @set:VisibleForTesting
    var apiProvider: ApiProvider? = null

    lateinit var persistenceDataStoreFactory: PersistenceDataStoreFactory

    /**
     * These lazies resolve through DIFactory on first access. The first access must therefore come
     * after onCreate sets DIFactory.factoryStrategy; moEngageManager and codeGuardsService are
     * first read at the MoEngage setup, after that point.
     */
    private val evdeNorResponsysManager by lazy { DIFactory.getInstance(EvdeNorResponsysManager::class.java) }
    private val moEngageManager by lazy { DIFactory.getInstance(MoEngageManager::class.java) }
    private val localizationRepository by lazy { DIFactory.getInstance(LocalizationRepository::class.java) }
    private val codeGuardsService by lazy { DIFactory.getInstance(CodeGuardsService::class.java) }

    /**
     * Main-thread scope for app-level work. onTerminate cancels it.
     */
    private val appScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private val ffCoil by lazy { DIFactory.getInstance(FFCoil::class.java) }

    /**
     * Coil calls this factory to build its singleton loader, passing the cached user agent string
     * so it goes with image requests.
     */
    override fun newImageLoader(context: Context): ImageLoader {
        return ffCoil.imageLoader(
            context,
            getFFAndroidUserAgentString()
        )
    }

    @SuppressLint("HardwareIds")
    override fun onCreate() {
        super.onCreate()
        // Forces the light theme for the whole app, whatever the system night setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // Launched on Dispatchers.Main from the main thread, so the trace starts on a later
        // dispatch and not at this line.
        appScope.launch {
            PerformanceCustomTraces.startPerformanceTrace("App Start")
        }
        raldenoApplication = this
        appContext = applicationContext
        ContextProvider.create(appContext)
        CheckoutContextProvider.create(this.appContext)
        DomainProvider.init(appContext)
        // Undeliverable errors are dropped; any other error goes to the current thread's handler
        RxJavaPlugins.setErrorHandler { e ->
            if (e !is UndeliverableException) {
                val currentThread = Thread.currentThread()
                // The safe call means the error is dropped when the thread has no uncaught
                // exception handler.
                currentThread.uncaughtExceptionHandler
                    ?.uncaughtException(currentThread, e)
            }
        }
        ICodeGuard.initialize(context, false)
        FirebaseProvider.initFirebaseRemoteConfig()
        // The DI graph is initialised and its strategy installed before any DIFactory lookup
        // below, including the Castle lookup and the lazy managers.
        RaldenoDI.init()
        DIFactory.factoryStrategy = DIStrategy()
        RaldenoDI.registerExternalClass(
            Authentication::class.java,
            ExternalServicesComponent::class.java
        )
        // Must be assigned before the Firebase debug flag read just below and before
        // setupApiEnvironment.
        persistenceDataStoreFactory = PersistenceDataStoreFactoryImpl.getInstance()
        // apiProvider has to exist before initializeApisIfNeeded, because the API init step calls
        // apiProvider?.initAPIs and would silently do nothing on null.
        apiProvider = ApiProvider(appContext, raldenoApplication)
        OmniTracking.initIdentifiers(context)
        FirebaseProvider.initFirebase(
            persistenceDataStoreFactory.debugSettingsStore.get(
                "DEBUG_FAKE_FIRBASE_ID",
                false
            )
        )
        val castleInstance = DIFactory.factoryStrategy.getInstanceOf(CastleTrackingProvider::class.java)
        // The safe cast yields null if DI returns some other type. checkInstance receives that
        // result before the non-null assertion runs.
        val castleTrackingProvider = castleInstance as? CastleTrackingProvider
        DIFactory.checkInstance(castleTrackingProvider, CastleTrackingProvider::class.java)
        castleTrackingProvider!!.startCastle(raldenoApplication, "CASTLE_PUBLISHABLE_KEY_PLACEHOLDER")
        FFTracking.initFramework(
            raldenoApplication,
            apisEnv.getUrl(applicationContext, API.MARKETING_API),
            getFFAndroidUserAgentString()
        )
        moEngageManager.init(this, "MOENGAGE_APP_ID_PLACEHOLDER", codeGuardsService.isMoEngageEnabled)
        evdeNorResponsysManager.init()
        // This observer is removed again in onTerminate.
        ProcessLifecycleOwner.get().lifecycle.addObserver(FFAppLifecycleObserver.getInstance())
        // Blocks the main thread until the environment has been saved and the API init step has
        // finished, so onCreate returns only after that.
        runBlocking(ioDispatcher) {
            registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance())
            setupApiEnvironment()
            initializeApisIfNeeded()
        }
        // All overrides are registered before the strategy is published to CheckoutServiceFactory.
        // Checkout lookups made before this block do not see these app-side implementations.
        CheckoutServiceFactoryDefaultStrategy().apply {
            overrideInstance(PriceComponentService::class.java, CheckoutPriceComponentService())
            overrideInstance(
                CreditsAndRewardsService::class.java,
                CheckoutCreditsAndRewardsService()
            )
            overrideInstance(ContactUsService::class.java, CheckoutContactsUsService())
            overrideInstance(NotificationService::class.java, CheckoutNotificationService())
            overrideInstance(
                MultiLanguageExternalLinksService::class.java,
                CheckoutMultiLanguageExternalLinksService()
            )
            overrideInstance(CheckoutTrackingService::class.java, CheckoutTrackingServiceImpl())
            CheckoutServiceFactory.factoryStrategy = this
        }
    }

    override fun onTerminate() {
        // Releases the lifecycle observer added in onCreate and cancels every coroutine still
        // running in appScope.
        FFAppLifecycleObserver.getInstance().unSubscribe()
        appScope.cancel()
        super.onTerminate()
    }

    override fun onTrimMemory(level: Int) {
        // Trim callbacks only change anything while the tracker reports the app in the background.
        // Each such call sets applicationSource to "Direct" again.
        if (ActivityLifecycleTracker.getInstance().isInBackground) {
            val repositoryInstance = DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java)
            val settingsRepository = repositoryInstance as? SettingsRepository
            DIFactory.checkInstance(settingsRepository, SettingsRepository::class.java)
            settingsRepository!!.applicationSource = "Direct"
        }

        super.onTrimMemory(level)
    }

    /** The API environment the app was started with. */
    fun getApisEnv(): Environment = apisEnv

    fun requestReAuthentication(): Boolean {
        // True whenever hasValidSession is false, including when there is no authentication
        // instance at all.
        return !hasValidSession()
    }

    /**
     * Returns false when there is no authentication instance, no session or no server time offset.
     * Expiry is judged with the server clock skew in seconds, as FFAuthentication.getSyncValidSession
     * judges it (the stored offset is the server time minus elapsedRealtime, in milliseconds).
     */
    @VisibleForTesting
    fun hasValidSession(): Boolean {
        val session = FFAuthentication.getInstance()?.session
        val timeOutSet = FFAuthentication.getInstance()?.serverTimeOffset
        return session != null && timeOutSet != null && !session.isExpired(serverClockSkewSeconds(timeOutSet))
    }

    fun setupEvdeNor() {
        evdeNorResponsysManager.setupEvdeNor()
    }

    fun trackInAppPurchasesEvdeNor() {
        evdeNorResponsysManager.trackInAppPurchasesEvdeNor()
    }

    fun registerEvdeNorUserId(userEmail: String?) {
        evdeNorResponsysManager.registerPushUserId(userEmail)
    }

    fun unregisterEvdeNorUserId() {
        // Passing null as the user id takes the push registration away from the current user.
        evdeNorResponsysManager.registerPushUserId(null)
    }

    /** Called when a new guest session replaces the user's, so pushes stop going to that user. */
    fun onUserSessionChanged() = unregisterEvdeNorUserId()

    /** Sets up EvdeNor pushes for this device and lets them track data again. */
    fun registerEvdeNor() {
        evdeNorResponsysManager.setupEvdeNor()
        evdeNorResponsysManager.canTrackData(true)
    }

    /** Stops EvdeNor from tracking data for this device's pushes. */
    fun unregisterEvdeNor() {
        evdeNorResponsysManager.canTrackData(false)
    }

    /** Idling resource UI tests wait on until a screen under test reports itself idle. */
    val simpleIdlingResource by lazy { SimpleIdlingResource() }

    private var lynxShakeDetector: ShakeDetector? = null

    /** True once the New Relic agent runs in this process. */
    fun useNewRelic(): Boolean = NewRelic.isStarted()

    /** Opens the Lynx log viewer on a shake while the "useLynxTool" debug setting is on. */
    fun initOrShutdownLynx() {
        // The old detector is stopped first so repeated calls never leave two detectors running.
        // If the setting is off, no detector is left at all.
        lynxShakeDetector?.stop()
        lynxShakeDetector = null
        if (PersistenceDataStore.getDebugSettingsStore().get(Constants.DEBUG_USE_LYNX_TOOL, false)) {
            lynxShakeDetector = ShakeDetector {
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // Application context and not from an Activity.
                startActivity(LynxActivity.getIntent(this, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }.apply { start(getSystemService(SENSOR_SERVICE) as SensorManager) }
        }
    }

    /** Re-initialises the APIs and what depends on them for the chosen environment (debug screen). */
    fun initializeApisAndDependencies(apisEnv: ENV, cmsEnv: ENV) {
        // Runs on appScope, so the caller returns at once. The call resolves to the private
        // suspend overload, which does its work on IO.
        appScope.launch { initializeApisAndDependencies(apisEnv) }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs after super.attachBaseContext so that the secondary dex files are loaded before
        // onCreate touches any classes in them.
        MultiDex.install(this)
    }

    private fun initOpenTelemetry() {
        // Telemetry starts only when the code guard is enabled, and it carries OmniTracking's
        // correlation id and the device group.
        if (codeGuardsService.isOpenTelemetryEnabled) {
            DIFactory.getInstance(Telemetry::class.java).init(
                this,
                TelemetryAppInfo(
                    "5.96.0",
                    1672,
                    OmniTracking.correlationId,
                    DeviceGroup.getDeviceGroup(this)
                )
            )
        }
    }

    private fun resetShopDomesticViewFlag() {
        DIFactory.getInstance(SettingsRepository::class.java).hasLaunchedShopDomesticView = false
    }

    private fun handleNotificationUpdates() {
        val notification: FFNotification = DefaultNotification()
        // Creates all channels only when channelsAlreadyRegistered returns true. Otherwise this
        // step creates none.
        if (notification.channelsAlreadyRegistered(context)) {
            notification.createNotificationAllChannels(context)
        }
    }

    private fun initializeCubes() {
        CubesProvider().initCubes()
    }

    private fun initART() {
        if (CoreCodeGuards.ART.isEnabled()) {
            FFToolsHelper.ART.init()
        }
    }

    private fun initHermes() {
        if (CoreCodeGuards.HERMES_TOOL.isEnabled()) {
            FFToolsHelper.Hermes.init()
        }
    }

    private suspend fun initializeApisAndDependencies(env: Environment) {
        // Runs in two stages. If initAPIs throws, the error is reported as non-fatal and none of
        // the dependent steps run.
        withContext(ioDispatcher) {
            try {
                apiProvider?.initAPIs(env)
            } catch (e: Throwable) {
                ErrorUtils.throwNonFatal(e)
                return@withContext
            }
            try {
                // The dependent steps run concurrently inside coroutineScope. If one of them
                // throws, its siblings are cancelled and the error reaches the catch below.
                coroutineScope {
                listOfNotNull(
                    async { initOpenTelemetry() },
                    async {
                        // Copies the screen density into the shared images helper.
                        ImagesSizesHelper.getInstance().density = resources.displayMetrics.density
                    },
                    async {
                        // Does nothing when the repository has no language locale.
                        updateAppContextConfig(localizationRepository.languageLocale)
                    },
                    async { resetShopDomesticViewFlag() },
                    async { handleNotificationUpdates() },
                    if (BuildConfig.ENFORCE_ENV_DEBUG) {
                        async {
                            initART()
                            initHermes()
                        }
                    } else {
                        null
                    },
                    async { initializeCubes() }
                ).awaitAll()
                }
            } catch (t: Throwable) {
                // Only the first failure from the concurrent steps reaches this catch, and it is
                // reported without crashing startup.
                ErrorUtils.throwNonFatal(t)
            }
        }
    }

    private suspend fun setupApiEnvironment() {
        // Saves the environment name and resets the show flag to false on every launch. It runs
        // before initializeApisIfNeeded, which reads that flag.
        withContext(ioDispatcher) {
            persistenceDataStoreFactory.debugSettingsStore.apply {
                save("persistence:apis:env", apisEnv.toString())
                save("persistence:environment:show", false)
            }
        }
    }

    private suspend fun initializeApisIfNeeded() {
        withContext(ioDispatcher) {
            val debugSettingsStore = persistenceDataStoreFactory.debugSettingsStore
            // Matching ignores case, so "Release" or "RELEASECANDIDATE" also count. Those builds
            // always initialise with apisEnv, whatever the debug flag says.
            if (BuildConfig.BUILD_TYPE.equals("releaseCandidate", ignoreCase = true) ||
                BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)
            ) {
                initializeApisAndDependencies(apisEnv)
                return@withContext
            }

            // In other build types, a true flag makes this step skip initialisation here. The APIs
            // then stay uninitialised until initializeApisAndDependencies(ENV, ENV) is called.
            if (
                debugSettingsStore.get(
                    "persistence:environment:show",
                    false
                ).not()
            ) {
                initializeApisAndDependencies(apisEnv)
            }
        }
    }
}
