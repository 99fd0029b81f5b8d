/*
 * Backs the account screen by answering its queries and actions from repositories, use cases and
 * managers, which are taken from the DI factory when the caller does not pass them in. Most
 * methods forward a single call, while showCCPA, signOut, shouldShowBiometricsToggle and
 * shouldShowSubscriptionBanner combine several sources or map errors into values. Two fields hold
 * state between calls: ccpaTracked and showSubscriptionsBanner are written inside Rx callbacks, so
 * they change only after a caller subscribes to the returned stream and it emits. Navigation
 * tracking events go to the dispatcher built by provideTracking, reached through the base class's
 * nullable tracking property.
 */
package com.raldeno.farfetchshop.features.me

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import com.facebook.login.LoginManager
import com.raldeno.access.constants.FFAccess
import com.raldeno.access.repository.AccessTiers
import com.raldeno.auth.Authentication
import com.raldeno.auth.session.Session
import com.raldeno.business.helpers.LanguageDisplayNameHelper
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.data.repositories.auth.AuthRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.contacts.GetContactsUseCase
import com.raldeno.domain.usecase.language.GetMultilanguageExternalLinksUseCase
import com.raldeno.domain.usecase.subscriptions.banner.SaveMeSubscriptionBannerDismissedDateUseCase
import com.raldeno.domain.usecase.subscriptions.banner.ShouldShowMeSubscriptionBannerUseCase
import com.raldeno.domainmodels.contactus.ContactUs
import com.raldeno.effects.core.ObservableCause
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.helpers.FingerprintHelper
import com.raldeno.farfetchshop.helpers.SubscriptionsMigrationHelper
import com.raldeno.farfetchshop.sideeffects.SignOutSideEffect
import com.raldeno.farfetchshop.tracker.omnitracking.me.MeTrackingDispatcher
import com.raldeno.farfetchshop.usecases.subscriptions.SubscribeToAllPushesUseCase
import com.raldeno.feature.cubes.CubesManager
import com.raldeno.mappers.user.asDTO
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import com.raldeno.push.managers.MoEngageManager
import com.raldeno.sdk.models.login.user.UserDTO
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Locale

/**
 * Resolves a dependency from the DI factory, failing when no instance is registered.
 */
private inline fun <reified T : Any> resolveInstance(): T {
    // The safe cast turns a missing or wrongly typed instance into null, and checkInstance sees
    // that value before the non-null assertion; if checkInstance lets a null pass, the !! throws a
    // NullPointerException.
    val instance = DIFactory.factoryStrategy.getInstanceOf(T::class.java) as? T
    DIFactory.checkInstance(instance, T::class.java)
    return instance!!
}

/**
 * Default arguments run in order each time an instance is built, so the DI factory must already
 * hold every default dependency; passing explicit fakes skips resolution for those parameters
 * only.
 */
class MePresenter(
    private val loginManager: LoginManager = LoginManager.getInstance(),
    private val shouldShowMeSubscriptionBannerUseCase: ShouldShowMeSubscriptionBannerUseCase = ShouldShowMeSubscriptionBannerUseCase(),
    private val saveMeSubscriptionBannerDismissedDateUseCase: SaveMeSubscriptionBannerDismissedDateUseCase = SaveMeSubscriptionBannerDismissedDateUseCase(),
    private val fFAuthentication: Authentication = resolveInstance(),
    private val settingsRepository: SettingsRepository = resolveInstance(),
    private val fFAccessRepository: AccessTiers = resolveInstance(),
    private val userRepository: UserRepository = resolveInstance(),
    private val authRepository: AuthRepository = resolveInstance(),
    private val preferencesRepository: PreferencesRepository = resolveInstance(),
    private val configurationRepository: ConfigurationRepository = resolveInstance(),
    private val localizationManager: LocalizationRepository = resolveInstance(),
    private val cubesManager: CubesManager = resolveInstance(),
    private val codeGuardService: CodeGuardsService = resolveInstance(),
    private val getContactsUseCase: GetContactsUseCase = resolveInstance(),
    private val getMultiLanguageExternalLinksUseCase: GetMultilanguageExternalLinksUseCase = resolveInstance(),
    private val subscribeToAllTopicsUseCase: SubscribeToAllPushesUseCase = SubscribeToAllPushesUseCase(),
    private val moEngageManager: MoEngageManager = resolveInstance()
) : BaseDataSource<FFBaseCallback, MeTrackingDispatcher>() {

    // Set once the CCPA tracking info has been emitted
    private var ccpaTracked = false
    // The fixed topic list passed to the banner use case, so the banner decision always considers
    // these three topics together.
    private val subscriptionsTopics = listOf(
        SubscriptionsTopics.ORDER_UPDATES,
        SubscriptionsTopics.STOCK_UPDATES_PUSH,
        SubscriptionsTopics.PROMO_AND_NEWS
    )
    // Written only by shouldShowSubscriptionBanner's success callback; it stays false until that
    // Single succeeds, and an error leaves the previous value in place.
    var showSubscriptionsBanner: Boolean = false

    // region public
    // ------------------------------------------------------------------------------------

    override fun provideTracking() =
        MeTrackingDispatcher(OTFieldContract.ViewType.Account(OTFieldContract.ViewSubType.AccountSubType.Account))

    fun changeLanguage(language: String) {
        localizationManager.changeAppLanguage(language)
    }

    fun checkBiometric() = FingerprintHelper.checkBiometric(settingsRepository)

    fun checkBiometricsStillValid() {
        FingerprintHelper.checkBiometricsStillValid(settingsRepository)
    }

    fun getApplicationDepartment() = settingsRepository.applicationDepartment

    fun getBenefitTier(): FFAccess {
        return fFAccessRepository.benefitTier
    }

    fun getCountryCode(): String {
        return localizationManager.countryCode
    }

    fun getCountryId(): Int {
        return localizationManager.countryId
    }

    fun getCountryName(): String {
        return localizationManager.countryName
    }

    fun getCurrencyCode(): String {
        return localizationManager.currencyCode
    }

    fun getCurrencyCulture(): String {
        return localizationManager.currencyCulture
    }

    // The country code is uppercased for display, for example "us" becomes "US". Locale-neutral
    // casing rules apply, so the code stays plain ASCII.
    fun getCurrentCountry() = localizationManager.countryCode.uppercase(Locale.ROOT)

    // The locale's name is rendered in that same locale, so a German locale yields its German
    // name; any exception becomes null, so callers must handle a missing label.
    fun getCurrentLanguage(): String? = try {
        LanguageDisplayNameHelper.displayLanguageName(
            localizationManager.languageLocale,
            localizationManager.languageLocale
        )
    } catch (e: Exception) {
        null
    }

    fun getMenCategoryId() = configurationRepository.getMenCategoryId()

    fun getSession(): Session {
        return fFAuthentication.getSession()
    }

    fun getSupportedLanguages(): Set<String> = localizationManager.countrySupportedLanguages

    fun getUrlForSection(sectionUrl: String) = getMultiLanguageExternalLinksUseCase(sectionUrl)

    fun getUser(): UserDTO? {
        return userRepository.user?.asDTO()
    }

    // The Single from loadUser becomes an Observable that emits one mapped DTO or the original
    // error.
    fun getUserMe(userInitiated: Boolean): Observable<UserDTO> {
        return userRepository.loadUser(userInitiated)
            .map { it.asDTO() }
            .toObservable()
    }

    fun getUserName(): String? {
        return userRepository.user?.name
    }

    fun getWomenCategoryId() = configurationRepository.getWomenCategoryId()

    fun hasAccess() = fFAccessRepository.shouldShowAccess()

    fun isFFCreditEnabled() = codeGuardService.isFFCreditsV1Enabled

    fun isFacebookUserSession() = userRepository.isFacebookUserSession()

    fun isPaybackEnabled() = codeGuardService.isPaybackEnabled

    fun isSignIn() = fFAuthentication.isSignIn()

    fun loadCoreMediaContacts(): Single<ContactUs> {
        return getContactsUseCase()
    }

    // Only clears the Facebook SDK's login state; the app session is ended separately by signOut.
    fun logOut() {
        loginManager.logOut()
    }

    fun moEngagePushEnabled(accepted: Boolean) {
        moEngageManager.setPushEnabled(accepted)
    }

    fun saveSubscriptionBannerDismissedDate() {
        saveMeSubscriptionBannerDismissedDateUseCase()
    }

    fun setApplicationDepartment(department: Int) {
        settingsRepository.applicationDepartment = department
    }

    // Turning the feature off also clears alwaysEnableBiometricLogin, while turning it on leaves
    // that setting as it was.
    fun setApplicationUseFingerprint(enable: Boolean) {
        if (!enable) settingsRepository.alwaysEnableBiometricLogin = false

        settingsRepository.isApplicationUseFingerprint = enable
    }

    // The toggle is shown only to non-Facebook, non-Google, non-passwordless users whose device
    // supports biometrics. Because of "!= true", a null user or a null isPasswordLess counts as
    // not passwordless: with no user, no social session and biometrics available, the result is
    // true.
    fun shouldShowBiometricsToggle(biometricsAvailable: Boolean): Boolean {
        return !userRepository.isFacebookUserSession() &&
                !userRepository.isGoogleUserSession() &&
                userRepository.user?.isPasswordLess != true &&
                biometricsAvailable
    }

    // The emitted value is also cached in showSubscriptionsBanner for later synchronous reads.
    fun shouldShowSubscriptionBanner(): Single<Boolean> {
        return shouldShowMeSubscriptionBannerUseCase(subscriptionsTopics)
            .doOnSuccess { showSubscriptionsBanner = it }
    }

    // US users always get true. Elsewhere a known user is needed, and with no user the method
    // falls through to false.
    fun showCCPA(): Single<Boolean> {
        if (localizationManager.isUSA()) {
            return Single.just(true)
        } else {
            // The return inside let is a non-local return from showCCPA, so the final
            // Single.just(false) is reached only when getUser() is null.
            getUser()?.let { user ->
                return preferencesRepository.getCCPAShouldTrackInfo(user.id)
                    .map { shouldTrack -> ccpaTracked || !shouldTrack }
                    .doOnNext { ccpaTracked = true }
                    .single(false)
            }
        }

        return Single.just(false)
    }

    // The pre-migration step must complete before the repository sign-out starts. Success emits
    // true, and any failure in either step emits false rather than an error, so subscribers never
    // see onError from this chain. The result is wrapped with SignOutSideEffect and built with the
    // given context.
    fun signOut(context: Context): Observable<Boolean> {
        return ObservableCause(
            SubscriptionsMigrationHelper.getSubscriptionsPreMigration()
                .andThen(authRepository.signOut(false, false))
                .toSingleDefault(true)
                .doOnError {
                    // Runs only on failure, before the error is replaced by false.
                    SubscriptionsMigrationHelper.addSubscriptionsPosMigration()
                }
                .onErrorReturnItem(false)
                .toObservable()
        ).withSideEffect(SignOutSideEffect())
            .create(context)
    }

    // The permission launcher may be null and is forwarded unchanged, together with the activity
    // and context.
    fun subscribeToAll(
        activity: Activity,
        requestPermissionLauncher: ActivityResultLauncher<String>?,
        context: Context
    ): Single<Boolean> {
        return subscribeToAllTopicsUseCase(
            activity,
            requestPermissionLauncher,
            context
        )
    }

    // Using the when as the receiver of run makes it an expression, so the compiler requires every
    // event subtype to be handled; a new subtype will not compile until it is added here. If
    // tracking is null, each branch does nothing.
    fun tracking(event: MeNavTrackingEvent) {
        when (event) {
            is MeNavTrackingEvent.RegionClick -> tracking?.trackOnRegionClick()
            is MeNavTrackingEvent.LanguageClick -> tracking?.trackOnLanguageClick()
            is MeNavTrackingEvent.DismissSubscriptionBanner -> tracking?.trackDismissSubscriptionBanner()
            is MeNavTrackingEvent.NotifyMeClick -> tracking?.trackNotifyMeClick()
            is MeNavTrackingEvent.ChangeShop -> tracking?.trackChangeShop(event.department)
            is MeNavTrackingEvent.ContactType ->
                tracking?.trackContactType(event.actionArea, event.contactType)
            is MeNavTrackingEvent.OpenUrl -> tracking?.trackSupportPageOpened(event.url)
            is MeNavTrackingEvent.LoadSubscriptionBanner -> tracking?.trackLoadSubscriptionBanner()
            is MeNavTrackingEvent.SupportLinkPress -> tracking?.trackSupportLinkPress()
            is MeNavTrackingEvent.PaybackTermsAndConditions ->
                tracking?.trackPaybackTermsAndConditions(event.actionArea, event.interactionType)
        }.run { }
    }

    // The block body returns Unit, so callers get no completion or error signal from this call.
    fun updateAllClusters() {
        cubesManager.updateAllClusters()
    }
    /**
     *  Stores whether the push subscriptions have already been synced.
     */
    fun updateSyncedPushStatus(wasSynced: Boolean) {
        settingsRepository.updateSyncedPushesStatus(wasSynced)
    }
    // endregion
}
