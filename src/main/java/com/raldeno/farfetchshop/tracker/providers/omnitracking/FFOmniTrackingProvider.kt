/*
 * Bridges the app's session, user and settings to the OmniTracking SDK and forwards tracking
 * events to it. init configures the SDK, then refreshes the tracked user and client whenever a
 * SIGN_IN or SIGN_OUT local broadcast arrives, and relays push-status changes. sendEvent adds
 * extra data from CodeGuardsService to every event and, for page views, links each view to the one
 * before through ContinuousTrackingHelper. The inherited provider hooks do nothing here; the
 * companion holds a Single-based user refresh, client setup and gender mapping.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.raldeno.auth.FFAuthentication
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.annotations.PendingMigration
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.emitters.PushNotificationStatusEmitter
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.benefits.BenefitsRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domainmodels.user.User
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.raldeno.farfetchshop.utils.GenderUtils
import com.raldeno.omnitrackingsdk.OmniTracking
import com.raldeno.omnitrackingsdk.config.OTClient
import com.raldeno.omnitrackingsdk.config.OTConfig
import com.raldeno.omnitrackingsdk.config.OTMarketing
import com.raldeno.omnitrackingsdk.config.OTUser
import com.raldeno.omnitrackingsdk.otmodels.OTEvent
import com.raldeno.omnitrackingsdk.otmodels.eventtypes.OTPageViewInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.farfetchshop.tracker.providers.FFTrackingProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class FFOmniTrackingProvider :
    FFTrackingProvider(null) {

    /**
     * One helper per provider instance, so the previous-page values it carries only link page
     * views sent through this same instance's sendEvent.
     */
    private val trackingHelper = ContinuousTrackingHelper()

    override fun printAndSendData(
        eventName: String?,
        attributes: MutableMap<String, String>?,
        customerValueIncrease: Double,
        screenTag: String?
    ): Boolean {
        // Reports success without sending anything; events reach OmniTracking only through
        // sendEvent.
        return true
    }

    override fun getEventNameForProvider(
        eventName: String?,
        attributes: MutableMap<String, String>?
    ): String {
        return ""
    }

    override fun getProviderName(): String {
        return "OmniTracking"
    }

    override fun onActivityResume(activity: Activity?) = Unit

    override fun onActivityPause(activity: Activity?) = Unit

    override fun onFragmentResume(screenName: String?) = Unit

    fun init(context: Context, endpoint: String, userAgent: String) {
        val config = OTConfig(
            "5.85.0",
            OTMarketing(endpoint, 1, userAgent)
        )

        // The SDK is initialised before the receiver and push subscription below are registered,
        // since both call into it.
        OmniTracking.init(
            context,
            config,
            OmniTrackingDataProvider(),
            6
        )
        val localBroadCastManager = LocalBroadcastManager.getInstance(context)

        // Sign-in and sign-out both run the same refresh, rebuilding the user as signed-in or
        // guest and re-reading the client ids from the session.
        val notificationFilter = IntentFilter("SIGN_IN").also {
            it.addAction("SIGN_OUT")
        }

        val localBroadCastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // This resolves to the instance updateUser, not the companion's Single-returning
                // one of the same name, so it configures the SDK without returning a result.
                updateUser()
                configureTrackingClient()
            }
        }
        localBroadCastManager.registerReceiver(localBroadCastReceiver, notificationFilter)

        // Each Boolean the emitter sends goes to OmniTracking.changePushStatus through
        // PushStatusConsumer.
        PushNotificationStatusEmitter.observeAuthenticationChanges()
            .doOnNext(PushStatusConsumer)
            .subscribe()
    }

    private fun updateUser() {

        val user = DIFactory.get<UserRepository>().requireUser()
        val gender = when (user.gender) {
            User.Gender.MALE -> OTExtendedContract.ClientGender.Male
            User.Gender.FEMALE -> OTExtendedContract.ClientGender.Female
            else -> OTExtendedContract.ClientGender.NotDefined
        }
        // A null authentication instance counts as signed out, so the user is sent as a guest with
        // the same id, gender, bag id and benefits.
        val newUser = if (FFAuthentication.getInstance()?.isSignIn == true) {
            OTUser.User(
                user.id.toString(),
                gender,
                user.bagId.orEmpty(),
                DIFactory.get<BenefitsRepository>().userBenefitsString
            )
        } else {
            OTUser.GuestUser(
                user.id.toString(),
                gender,
                user.bagId.orEmpty(),
                DIFactory.get<BenefitsRepository>().userBenefitsString
            )
        }

        // The token is read on an io thread into this local; andThen subscribes to the second
        // source only after the read completes, so the user is configured first and updateToken
        // then gets the token that was just read.
        var httpBearerToken = ""
        Completable.fromAction {
            httpBearerToken = FFAuthentication.getInstance()?.session?.accessToken.orEmpty()
        }.subscribeOn(Schedulers.io())
            .andThen(CompletableSource { observer ->
                OmniTracking.configureUser(newUser)
                OmniTracking.updateToken(httpBearerToken)
                observer.onComplete()
            })
            .doOnError {
                // Failures in reading the token or configuring the SDK are reported as non-fatal
                // errors.
                ErrorUtils.throwNonFatal(it)
            }
            .subscribe()
    }

    fun sendEvent(event: OTEvent) {
        val codeGuardService = DIFactory.get<CodeGuardsService>()
        val facebookConversionApiMap: MutableMap<String, Any?> =
            codeGuardService.getFacebookConversionApiOption()
        // Order matters: setValues first copies the previous page view's exit interaction and view
        // id into the map, then saveValues stores this event's for the next one. Example: the
        // first page view gets navigatedFrom background and a null previousUniqueViewId; the
        // second gets the first's exitInteraction and uniqueViewId. Other events neither get nor
        // change the stored values.
        if (event is OTPageViewInterface) {
            trackingHelper.setValues(facebookConversionApiMap)
            trackingHelper.saveValues(event)
        }
        OmniTracking.trackEvent(event, facebookConversionApiMap)
    }

    @PendingMigration(
        message = "This class has too many responsibilities. " +
            "We need to extract the utility functions" +
            "related to tracking inside of `companion object` to another file. " +
            "Leaving for this class,the single responsibility of being a Tracking provider "
    )
    companion object {

        /**
         * The empty fromCallable defers reading the user and session until subscription.
         * BooleanToTrue then turns the result into true, so subscribers get true even when
         * updateUser reported false; only an exception thrown while building the user reaches them
         * as an error.
         */
        fun updateTrackingInfo(): Single<Boolean> = Single.fromCallable {}
            .flatMap { updateUser() }
            .map(BooleanToTrue)

        private fun updateUser(): Single<Boolean> {
            val user = DIFactory.get<UserRepository>().requireUser()
            val gender = when (user.gender) {
                User.Gender.MALE -> OTExtendedContract.ClientGender.Male
                User.Gender.FEMALE -> OTExtendedContract.ClientGender.Female
                else -> OTExtendedContract.ClientGender.NotDefined
            }

            val newUser = if (FFAuthentication.getInstance()?.isSignIn == true) {
                OTUser.User(
                    user.id.toString(),
                    gender,
                    user.bagId.orEmpty(),
                    DIFactory.get<BenefitsRepository>().userBenefitsString
                )
            } else {
                OTUser.GuestUser(
                    user.id.toString(),
                    gender,
                    user.bagId.orEmpty(),
                    DIFactory.get<BenefitsRepository>().userBenefitsString
                )
            }

            // Runs on the subscriber's thread; UserConsumer configures the user and then the
            // token, TokenToTrue turns success into true, and any failure in reading the token or
            // in those SDK calls becomes false instead of an error.
            return Single.fromCallable {
                FFAuthentication.getInstance()?.session?.accessToken.orEmpty()
            }
                .doOnSuccess(UserConsumer(newUser))
                .map(TokenToTrue)
                .onErrorReturn { false }
        }

        fun configureTrackingClient() {
            val applicationDepartment =
                DIFactory.get<SettingsRepository>().applicationDepartment
            val authentication = FFAuthentication.getInstance()
            val clientUid = authentication?.session?.clientUID
            val tenantId = authentication?.session?.tenantId
            val gender = mapGender(applicationDepartment)
            // When either the client uid or the tenant id is missing, the SDK client is left as it
            // was; both are converted with toInt, and the last argument is always global.
            if (clientUid != null && tenantId != null) {
                OmniTracking.configureClient(
                    OTClient(tenantId.toInt(), clientUid.toInt(), gender, "global")
                )
            }
        }

        /** "Men" and "Women", in any case, give Male and Female; any other text gives NotDefined. */
        fun convertClientGender(gender: String?): OTExtendedContract.ClientGender = when {
            // A null gender matches neither text, because Kotlin's nullable equals matches null
            // only to null.
            gender.equals("Men", ignoreCase = true) -> OTExtendedContract.ClientGender.Male
            gender.equals("Women", ignoreCase = true) -> OTExtendedContract.ClientGender.Female
            else -> OTExtendedContract.ClientGender.NotDefined
        }

        /** Takes the app gender id, 0 for women and 1 for men. */
        fun convertClientGender(gender: Int) = convertClientGender(GenderUtils.getGenderFromId(gender))

        fun mapGender(gender: Int): OTExtendedContract.ClientGender {
            val configurationRepository: ConfigurationRepository =
                DIFactory.get()
            // Branches compare the given id against the configured men and then women category ids
            // in that order, so a value equal to the men id gives Male even if the women id is the
            // same.
            return when (gender) {
                configurationRepository.getMenCategoryId() -> {
                    OTExtendedContract.ClientGender.Male
                }

                configurationRepository.getWomenCategoryId() -> {
                    OTExtendedContract.ClientGender.Female
                }

                else -> {
                    OTExtendedContract.ClientGender.NotDefined
                }
            }
        }

        fun getLocalizationRepository(): LocalizationRepository =
            DIFactory.get<LocalizationRepository>()
    }
}
