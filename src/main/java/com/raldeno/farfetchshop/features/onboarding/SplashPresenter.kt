/*
 * Drives app startup on the splash screen. It resolves its repositories and services through the
 * DI factory, decides whether in-app updates are offered, starts manager initialization and
 * background refreshes, and records launch timing. Timing has a set order: initPerformanceTracking
 * starts the OVERALL and UI timers, onUIDisplayed stops UI, and loadingEnded stops OVERALL and
 * sends the built result to tracking. cancelPerformanceTracking or onError drops the builder, so
 * later timing calls do nothing. Update decisions combine remote toggles, Play services
 * availability and the release build type.
 */
package com.raldeno.farfetchshop.features.onboarding

import android.content.Context

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.managers.WishlistManager
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.tracking.UpdateTrackingInformationUseCase
import com.raldeno.farfetchshop.BuildConfig
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.helpers.AppLaunchPerformanceBuilder
import com.raldeno.farfetchshop.helpers.AppUpdateHelper
import com.raldeno.farfetchshop.managers.ManagersManager
import com.raldeno.farfetchshop.tracker.omnitracking.splash.SplashTrackingDispatcher
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.raldeno.toolkit.http.RequestError

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import java.util.Locale

// Resolves a dependency through the DI factory strategy
private inline fun <reified T : Any> get(): T {
    // A safe cast yields null when the factory returns a different type, and the final non-null
    // assertion throws in that case.
    val instance = DIFactory.factoryStrategy.getInstanceOf(T::class.java) as? T
    DIFactory.checkInstance(instance, T::class.java)
    return instance!!
}

class SplashPresenter(
    private val settingsRepository: SettingsRepository = get(),
    private val userRepository: UserRepository = get(),
    private val wishlistManager: WishlistManager = get(),
    private val codeGuardsService: CodeGuardsService = get(),
    private val localizationRepository: LocalizationRepository = get(),
    private val updateTrackingUseeInformation: UpdateTrackingInformationUseCase =
        get(),
) : BaseDataSource<SplashCallback, SplashTrackingDispatcher>() {

    val languageLocale: Locale?
        get() = localizationRepository.languageLocale

    val allNonNullSplashOptions: HashMap<String, String>
        get() = codeGuardsService.allNonNullSplashOptions

    private var launchPerformanceBuilder: AppLaunchPerformanceBuilder? = null

    var daysSinceLastUpdate = 0
    /**
     * Holds the stored flag as of construction; shouldShowOnboarding instead reads the repository
     * on every call.
     */
    var hasLaunched: Boolean = settingsRepository.hasLaunched

    // Evaluated once at construction, with the days value current at that moment
    val showInAppUpdatesImmediate: Boolean =
        codeGuardsService.showInAppUpdatesImmediate() &&
            isGooglePlayServicesAvailable &&
            BuildConfig.BUILD_TYPE == "release" && (
            codeGuardsService.showImmediateUpdate?.toBoolean() == true ||
                daysSinceLastUpdate >=
                (codeGuardsService.immediateDefaultTime?.toIntOrNull() ?: 330)
            )

    // The toggle and its options are read once at construction; the days value, which the splash
    // sets afterwards, on each read.
    private val suggestedUpdateEnabled = codeGuardsService.showInAppUpdatesSuggested() &&
        isGooglePlayServicesAvailable && (BuildConfig.BUILD_TYPE == "release")
    private val showSuggestedUpdate = codeGuardsService.showSuggestedUpdate?.toBoolean() == true
    /**
     * A missing or non-numeric option falls back to 150 days.
     */
    private val suggestedDefaultTime = codeGuardsService.suggestedDefaultTime?.toIntOrNull() ?: 150

    /**
     * With showSuggestedUpdate false and the default of 150, a value of 149 days gives false and
     * 150 gives true, provided the toggle is enabled.
     */
    val showInAppUpdatesSuggested: Boolean
        get() = suggestedUpdateEnabled && (showSuggestedUpdate || daysSinceLastUpdate >= suggestedDefaultTime)

    override fun provideTracking(): SplashTrackingDispatcher = SplashTrackingDispatcher()

    fun cancelPerformanceTracking() {
        launchPerformanceBuilder = null
    }

    fun checkAppValidity(context: Context) {
        ErrorUtils.authenticateApplication(context)
    }

    fun executeBackgroundUpdates(): Single<Boolean> {
        // Without a user or wishlist id the reload is replaced by an already-completed step. A
        // failed reload ends the chain before the tracking update runs.
        return (
            userRepository.user?.wishlistId?.let {
                wishlistManager.reloadWishlist(it)
            } ?: Completable.complete()
            )
            .andThen(updateTrackingUseeInformation.invoke("global"))
    }

    fun initManagers(): Observable<Boolean> {
        // fromCallable defers resolving ManagersManager until subscription.
        return Observable.fromCallable {
            get<ManagersManager>()
        }.flatMap {
            // The predicate accepts every error type, so the first failure is retried once. A
            // RequestError is also reported non-fatally, with its code, endpoint and raw error
            // body. A failure that still remains goes to mError.
            it.initAll(launchPerformanceBuilder)
                .retry(1) { error ->
                    if (error is RequestError) {
                        val errorMessage =
                            "Code: ${error.code} Endpoint: ${(error.url)} ${error.errorsBodyRawString}"
                        ErrorUtils.throwNonFatal(Exception(errorMessage))
                    }
                    true
                }
                .doOnError { mError.accept(it) }
                .toObservable()
        }
    }

    /**
     * Must run before onUIDisplayed and loadingEnded, which do nothing while the builder is null.
     */
    fun initPerformanceTracking(launchPerformanceBuilder: AppLaunchPerformanceBuilder?) {
        this.launchPerformanceBuilder = launchPerformanceBuilder

        launchPerformanceBuilder?.loadingStarted(AppLaunchPerformanceBuilder.Type.OVERALL)
        launchPerformanceBuilder?.loadingStarted(AppLaunchPerformanceBuilder.Type.UI)
    }

    fun isDogTagEnabled(): Boolean {
        return codeGuardsService.isDogTagEnabled
    }

    fun isFeatureSplashControlEnabled(): Boolean = codeGuardsService.isFeatureSplashControlEnabled

    val isGooglePlayServicesAvailable: Boolean
        get() = AppUpdateHelper.isGooglePlayServicesAvailable

    fun loadingEnded() {
        launchPerformanceBuilder?.apply {
            loadingEnded(AppLaunchPerformanceBuilder.Type.OVERALL)
            // When build returns null, no launch data is sent.
            build()?.let {
                tracking?.setLaunchPerformanceData(
                    it.uiSetup,
                    it.firstPartyAPISetup,
                    it.firstPartyFramework,
                    it.thirdPartyFramework,
                    it.overall,
                )
            }
        }
    }

    fun navigateTo(screenName: String) {
        mTracking.navigateTo(screenName)
    }

    override fun onError(error: Any?) {
        // Dropping the builder stops any later loadingEnded call from reporting timings of a
        // failed launch.
        cancelPerformanceTracking()
        mTracking.dispatchSplashScreenErrorAction()
    }

    fun onUIDisplayed() {
        launchPerformanceBuilder?.loadingEnded(AppLaunchPerformanceBuilder.Type.UI)
    }

    fun shouldShowOnboarding(): Boolean {
        return !settingsRepository.hasLaunched
    }
}
