package com.raldeno.omnitrackingsdk

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.raldeno.omnitrackingsdk.config.OTClient
import com.raldeno.omnitrackingsdk.config.OTConfig
import com.raldeno.omnitrackingsdk.config.OTIdentifiers
import com.raldeno.omnitrackingsdk.config.OTLocation
import com.raldeno.omnitrackingsdk.config.OTUser
import com.raldeno.omnitrackingsdk.data.OmniDataProvider
import com.raldeno.omnitrackingsdk.data.dispatcher.models.EventRequest
import com.raldeno.omnitrackingsdk.otmodels.OTEvent
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.omnitrackingsdk.utils.logger.Logger
import com.raldeno.omnitrackingsdk.utils.preferences.Preferences

import kotlinx.coroutines.Job

/**
 * Singleton facade. Call initIdentifiers before init, and init before anything else; until then
 * the lateinit fields throw UninitializedPropertyAccessException.
 */
object OmniTracking {

    // region Properties

    private lateinit var manager: OTManager

    private lateinit var identifiers: OTIdentifiers

    @VisibleForTesting
    lateinit var dataProvider: OmniDataProvider

    /**
     * Read from dataProvider on every access, so it fails before init.
     */
    val accessTier get() = dataProvider.getAccessTier()

    /**
     * Needs only initIdentifiers, not init.
     */
    val correlationId get() = identifiers.correlationId

    // endregion

    // region Public Methods

    /**
     * Initialisation - Must be called in the App Start.
     * initIdentifiers must have been called before.
     *
     * @param context Any context of the application: e.g Activity, Service, etc.
     * @param config OTConfig of the application.
     * @param omniDataProvider: OmniDataProvider - Customer Data Provider.
     * @param logLevel The log level of the SDK logger, 6 by default.
     */
    fun init(context: Context, config: OTConfig, omniDataProvider: OmniDataProvider, logLevel: Int = 6) {
        this.dataProvider = omniDataProvider
        val logger = Logger(logLevel)
        // Reads identifiers here, so initIdentifiers must come first. The manager keeps this
        // instance even if initIdentifiers runs again later.
        manager = OTManager(context, config, logger, identifiers)
    }

    /**
     * @param event : OTEvent - Single event to track.
     * @param overrideValues values that override the event's own values.
     */
    @JvmOverloads
    fun trackEvent(event: OTEvent, overrideValues: Map<String, Any?>? = null) {
        // Every manager call below throws if init has not run.
        manager.trackEvent(event, overrideValues)
    }

    /**
     * Unique place that the region changed in the client App.
     */
    fun changeCountry(country: String) {
        manager.changeCountry(country)
    }

    /**
     * The currency Changed under the client App.
     *
     * @param currency: String
     */
    fun changeCurrency(currency: String) {
        manager.changeCurrency(currency)
    }

    /**
     * The Gender Changed under the client App.
     *
     * @param gender: OTExtendedContract.ClientGender.
     */
    fun changeGender(gender: OTExtendedContract.ClientGender) {
        manager.changeGender(gender)
    }

    /**
     * The language Changed under the client App.
     *
     * @param language: String
     */
    fun changeLanguage(language: String) {
        manager.changeLanguage(language)
    }

    /**
     * The notification status is sent to omnitracking by this method.
     *
     * @param status: Boolean
     */
    fun changePushStatus(status: Boolean) {
        manager.changeNotificationPushStatus(status)
    }

    /**
     * Client portion of the OTConfig.
     *
     * @param client built with tenantId, clientId, gender and marketType.
     */
    fun configureClient(client: OTClient) {
        manager.configureClient(client)
    }

    /**
     * Location portion of the OTConfig.
     *
     * @param location the current location.
     */
    fun configureLocation(location: OTLocation) {
        manager.configureLocation(location)
    }

    /**
     * User portion of the OTConfig object.
     *
     * @param user built with the default parameters
     */

    fun configureUser(user: OTUser) {
        manager.configureUser(user)
    }

    /**
     * Asks the manager to dump immediately.
     */
    fun dump(): Job {
        // Returns the Job so callers can wait for the dump to finish.
        return manager.dump()
    }

    /**
     * This must be called when the app enters background.
     *
     */
    fun enterBackground() {
        manager.enterBackground()
    }

    /**
     * This must be called when the app enters foreground.
     *
     */
    fun enterForeground() {
        manager.enterForeground()
    }

    /**
     * Updates the marketing token.
     *
     */
    fun updateToken(token: String) {
        manager.updateMarketingToken(token)
    }

    /**
     * These checks use dataProvider, so they also need init first.
     */
    fun isLogged(): Boolean {
        return dataProvider.isLogged()
    }

    fun isBot(): Boolean {
        return dataProvider.isBot()
    }

    fun isCustomer(): Boolean {
        return dataProvider.isCustomer()
    }

    /**
     * Declared so Java callers must handle InterruptedException from the manager.
     */
    @Throws(InterruptedException::class)
    fun allEvents(): List<EventRequest> {
        return manager.allEvents()
    }

    fun initIdentifiers(context: Context) {
        // Stored under a fixed preferences name. Calling this again replaces the field but not the
        // manager's copy.
        identifiers = OTIdentifiers(context, Preferences(context, "OTIdentifiers_Ids"))
    }

    // endregion
}
