/*
 * Turns incoming URIs, push intents and page-redirect intents into NavigationResult values through
 * three resolvers, then either navigates in place or hands the result to MainActivity. A lazily
 * created, process-wide instance holds the resolvers, which are built from DIFactory repositories
 * when that instance is constructed. handleLink with a NavController navigates directly. The
 * Activity overloads go through redirectToHome, which restarts MainActivity with the result as an
 * extra. resolveNavigationResult picks a resolver from a launch intent and returns the result
 * synchronously. Results other than NoNavigation are queued as DeepLinkAction page actions, except
 * on the synchronous PageToOpen path.
 */
package com.raldeno.farfetchshop.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.appsflyer.AppsFlyerLib
import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.logging.AppLogger
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.domain.services.contracts.StringResourcesService
import com.raldeno.domain.usecase.deeplink.GetDeepLinkToReopenUseCase
import com.raldeno.farfetchshop.deeplink.resolvers.links.FFLinkResolver
import com.raldeno.farfetchshop.features.home.MainActivity
import com.raldeno.farfetchshop.deeplink.resolvers.pageRedirect.FFRedirectResolver
import com.raldeno.farfetchshop.deeplink.resolvers.pushes.FFPushResolver
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.deeplink.results.NoNavigation
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.farfetchshop.tracker.omnitracking.PageActionQueue
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.raldeno.tracking.omnitracking.events.links.DeepLinkAction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject

class DeepLinkHandler {

    companion object {
        /**
         * Double-checked locking: the volatile read avoids locking once the instance exists, and
         * the second null check inside synchronized keeps two racing threads from each building an
         * instance.
         */
        @Volatile
        private var instance: DeepLinkHandler? = null

        @JvmStatic
        fun getInstance(): DeepLinkHandler {
            return instance ?: synchronized(DeepLinkHandler::class.java) {
                instance ?: DeepLinkHandler().also { instance = it }
            }
        }
    }

    /**
     * Each resolver pulls its repositories from DIFactory while the singleton is constructed. A
     * missing binding therefore makes the first getInstance call fail, at the latest at the !!.
     */
    private val linkResolver: FFLinkResolver = FFLinkResolver(
        (DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository)
            .also { DIFactory.checkInstance(it, SettingsRepository::class.java) }!!,
        (DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
            .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!,
        (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
            .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!,
        (DIFactory.factoryStrategy.getInstanceOf(StringResourcesService::class.java) as? StringResourcesService)
            .also { DIFactory.checkInstance(it, StringResourcesService::class.java) }!!
    )

    private val pushResolver: FFPushResolver = FFPushResolver(
        (DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository)
            .also { DIFactory.checkInstance(it, SettingsRepository::class.java) }!!,
        (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
            .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!,
        (DIFactory.factoryStrategy.getInstanceOf(PreferencesRepository::class.java) as? PreferencesRepository)
            .also { DIFactory.checkInstance(it, PreferencesRepository::class.java) }!!,
        (DIFactory.factoryStrategy.getInstanceOf(StringResourcesService::class.java) as? StringResourcesService)
            .also { DIFactory.checkInstance(it, StringResourcesService::class.java) }!!
    )

    private val redirectResolver: FFRedirectResolver = FFRedirectResolver(
        (DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository)
            .also { DIFactory.checkInstance(it, SettingsRepository::class.java) }!!,
        (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
            .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!,
        (DIFactory.factoryStrategy.getInstanceOf(PreferencesRepository::class.java) as? PreferencesRepository)
            .also { DIFactory.checkInstance(it, PreferencesRepository::class.java) }!!
    )

    private val reopenUseCase = GetDeepLinkToReopenUseCase()

    /**
     * Copies every field of the tracking data into a DeepLinkAction and queues it on
     * PageActionQueue. Callers are responsible for skipping NoNavigation results.
     */
    private fun trackDeeplinkPushAction(trackingData: NavigationTrackingData) {
        PageActionQueue.add(
            DeepLinkAction(
                trackingData.source,
                trackingData.referrer,
                trackingData.referrerHost,
                trackingData.originalUrl,
                trackingData.utmCampaign,
                trackingData.utmSource,
                trackingData.utmMedium,
                trackingData.utmContent,
                trackingData.utmTerm,
                trackingData.pushPayload,
                trackingData.moduleTitle,
                trackingData.subscriptionId
            )
        )
    }

    /**
     * Resolves the given link and navigates to its result.
     */
    fun handleLink(
        uri: Uri?,
        navController: NavController,
        activityCallback: NavigationActivityCallback,
        appPage: Constants.AppPage,
        canRedirectToOutsideOfApp: Boolean = false,
        options: NavOptions? = null
    ) {
        AppLogger.tag("DEEP_LINK").d("Start Handling Link :: $uri")

        // A null uri is only logged; nothing is resolved or navigated.
        uri?.let {
            // Resolution runs on the computation scheduler and the result is applied on the main
            // thread, because goToResult drives the NavController. onErrorReturnItem maps resolver
            // errors to NoNavigation, so doOnError only sees exceptions thrown inside doOnSuccess,
            // such as from goToResult or tracking. onErrorComplete then swallows those after they
            // are reported as non-fatal.
            linkResolver.resolveLink(uri, canRedirectToOutsideOfApp)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturnItem(NoNavigation())
                .doOnSuccess { result ->
                    result.goToResult(navController, activityCallback, options, appPage)
                    // goToResult is still called for NoNavigation; only tracking is skipped.
                    if (result !is NoNavigation) {
                        trackDeeplinkPushAction(result.trackingData)
                    }

                    AppLogger.tag("DEEP_LINK").d("Success:: $result")
                }
                .doOnError { error ->
                    ErrorUtils.throwNonFatal(error)
                }
                .onErrorComplete()
                .subscribe()
        }
    }

    /** Resolves the launch intent's PageToOpen redirect and hands the result to the home screen. */
    fun handlePageRedirect(activity: Activity, intent: Intent) = redirectToHome(activity, redirectResolver.resolve(intent))

    /** Resolves [uri] and hands the result to the home screen. */
    fun handleLink(activity: Activity, uri: Uri, canRedirectToOutsideOfApp: Boolean) =
        redirectToHome(activity, linkResolver.resolveLink(uri, canRedirectToOutsideOfApp))

    /** Resolves a push intent and hands the result to the home screen. */
    fun handlePush(activity: Activity, intent: Intent) = redirectToHome(activity, pushResolver.resolve(intent))

    /**
     * Unlike handleLink, NoNavigation is filtered out here, including resolver errors mapped to
     * it, so no activity is started. Otherwise MainActivity is started with CLEAR_TOP and
     * SINGLE_TOP, which reuses a running instance and drops the activities above it. The result
     * travels in the REDIRECT_TO_DESTINATION extra.
     */
    private fun redirectToHome(activity: Activity, result: Single<NavigationResult>) {
        result.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturnItem(NoNavigation())
            .filter { it !is NoNavigation }
            .subscribe { navigation ->
                trackDeeplinkPushAction(navigation.trackingData)
                activity.startActivity(
                    Intent(activity, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("REDIRECT_TO_DESTINATION", navigation)
                )
            }
    }

    /**
     * Confirms that the link that's given can be handled safely by the App or not
     */
    fun isValidLink(uri: Uri, canRedirectToOutsideOfApp: Boolean): Boolean {
        return linkResolver.isValidLink(uri, canRedirectToOutsideOfApp)
    }

    /**
     * Resolves the navigation through pushes and deeplinks coming from intent
     */
    fun resolveNavigationResult(
        intent: Intent,
        activityCallback: NavigationActivityCallback
    ): NavigationResult? {
        // Runs on the caller's thread. The PageToOpen branch blocks in blockingGet, and resolver
        // errors from it or from the sync resolvers reach the caller instead of becoming
        // NoNavigation.
        val isMainIntent = intent.action == Intent.ACTION_MAIN
        // Branches are tested in order: launch intents, then VIEW intents that carry data, then
        // any other intent with extras. Anything else yields null.
        return when {
            isMainIntent || intent.action == Intent.CATEGORY_LAUNCHER -> {
                // A PageToOpen extra takes priority over a saved reopen link. This result is
                // returned without being tracked here.
                if (intent.hasExtra("PageToOpen")) {
                    redirectResolver.resolve(intent).blockingGet()
                } else {
                    // A link saved to be reopened is resolved; otherwise the app was opened directly
                    val reopenLink = reopenUseCase()
                    // Both null and empty count as no saved link. In that case the launch is
                    // attributed as a direct open through applicationSource and null is returned.
                    if (!reopenLink.isNullOrEmpty()) {
                        Uri.parse(reopenLink).let { uri ->
                            linkResolver.resolveLinkSync(uri, false).also { result ->
                                if (result != null && result !is NoNavigation) trackDeeplinkPushAction(
                                    result.trackingData
                                )
                            }
                        }
                    } else {
                        (DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository)
                            .also { DIFactory.checkInstance(it, SettingsRepository::class.java) }!!
                            .applicationSource = "Direct"
                        null
                    }
                }
            }

            // The referrer link is recorded before resolving, so it is set even when the result is
            // NoNavigation. Outside-of-app redirects are not allowed here.
            Intent.ACTION_VIEW == intent.action && intent.data != null -> {
                intent.data!!.let { uri ->
                    BaseOmniEvents.referrerLink = uri.toString()
                    linkResolver.resolveLinkSync(
                        uri,
                        false
                    ).also { result ->
                        if (result != null && result !is NoNavigation) trackDeeplinkPushAction(result.trackingData)
                    }
                }
            }

            // Reached only for intents that are neither launch intents nor VIEW intents with data.
            // The AppsFlyer block is a side effect; after it, the push resolver runs on the same
            // intent.
            intent.extras != null -> {
                intent.action?.let { action ->
                    // If contains '.NOTIFICATIONPRESSED', means the push has been clicked
                    if (action.contains(".NOTIFICATIONPRESSED")) {
                        AppLogger.tag("DEEP_LINK").i("Notify AppsFlyer Push open")
                        val bundle = intent.extras
                        try {
                            bundle?.let {
                                // The fields are read from bundle, while the copy is the one
                                // edited and merged back into the intent.
                                val afValuesData = Bundle(it)

                                // Get relevant fields
                                val afPid = bundle.getString("pid")
                                val afIsRetargeting = bundle.getString("is_retargeting")
                                val afC = bundle.getString("c")

                                // Handle fields as JSON
                                val afJson = JSONObject().apply {
                                    put("pid", afPid)
                                    put("is_retargeting", afIsRetargeting)
                                    put("c", afC)
                                }

                                // Replace the separate fields with the single "af" extra
                                afValuesData.apply {
                                    remove("pid")
                                    remove("is_retargeting")
                                    remove("c")
                                    putSerializable("af", afJson.toString())
                                }

                                // Put the extras back into the intent
                                intent.putExtras(afValuesData)
                                // Notify AppsFlyer about the push
                                activityCallback.navGetActivity().intent = intent
                                AppsFlyerLib.getInstance()
                                    .sendPushNotificationData(activityCallback.navGetActivity())
                            }
                        } catch (e: Exception) {
                            // A failure is only logged, so push resolution below still runs.
                            AppLogger.tag(activityCallback.navGetActivity().javaClass)
                                .e(e, "Error while handling push notification for AppsFlyer")
                        }
                    }
                }

                // The result is returned as is, even when it is NoNavigation; only tracking is
                // skipped for it.
                val navigationResult = pushResolver.resolveSync(intent)
                if (navigationResult !is NoNavigation) trackDeeplinkPushAction(navigationResult.trackingData)

                return navigationResult
            }

            else -> null
        }
    }
}
