/*
 * Runs the app's cold start as one coroutine on the default dispatcher. It resets stored
 * credentials on a fresh install, makes sure a usable user exists (creating a guest otherwise) and
 * runs the caller's callback. It then waits for the country property fetch and syncs bag and wish
 * list before marking the start complete on the main thread. Failures before that last stage are
 * logged and posted to coldStartResult as a Failure, while bag and wish list failures are only
 * logged. The object also keeps the launch intent until its deep link is handled, and listens for
 * auth events.
 */
package com.raldeno.farfetchshop.app

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.raldeno.accountslice.repos.CountryRepository
import com.raldeno.appkit.common.CommonException
import com.raldeno.appkit.common.Device
import com.raldeno.appkit.common.NetworkType
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.NoInternetException
import com.raldeno.appservice.auth.AuthEvent
import com.raldeno.appservice.common.KeyChainStore
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.common.authRepo
import com.raldeno.appservice.common.jurisdiction
import com.raldeno.appservice.user.AccountRepository
import com.raldeno.appservice.user.User
import com.raldeno.appservice.user.UserPreference
import com.raldeno.appservice.jurisdiction.CountryProperty
import com.raldeno.farfetchshop.R
import com.raldeno.pandakit.content.CachedContentRepository
import com.raldeno.pandakit.content.models.showLoginAfterTokenInvalid
import com.raldeno.pandakit.feedback.FeedbackRepository
import com.raldeno.pandakit.repos.BrandRepository
import com.raldeno.pandakit.repos.CategoryRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.coroutineScope
import java.util.Locale

object AppLauncher : AuthEvent {

    /**
     * Written on the main thread at the end of coldStart; it stays false if the start fails before
     * the bag and wish list stage.
     */
    var isColdStartCompleted = false
    var unprocessedIntent: Intent? = null

    /** The intent the app was opened with, until its deep link is handled. */
    var launchIntent: Intent? by this::unprocessedIntent

    val isLaunched: Boolean get() = isColdStartCompleted

    /** The intent still to be handled as a deep link, created empty when none is pending. */
    fun deepLinkIntent(): Intent? = unprocessedIntent ?: Intent().also { unprocessedIntent = it }

    val coldStartResult = MutableLiveData<Result<Unit>>()

    private val launchExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            Logger.error("Cold start application error", throwable)
            // The posted failure message is the exception's own message for a NoInternetException
            // and the localized retry string for anything else; the throwable is attached only
            // when it is an Exception.
            coldStartResult.postValue(
                Result.Failure(
                    if (throwable is NoInternetException) {
                        if (throwable is NoInternetException) {
                            throwable.message
                        } else if (Device.networkType == null || Device.networkType == NetworkType.NONE) {
                            NoInternetException().message
                        } else {
                            CommonException.Generic().message!!
                        }
                    } else {
                        localizedString(R.string.appkit_error_retry)
                    },
                    throwable as? Exception)
            )
        }

    /**
     * Used for bag and wish list sync, so those failures are logged at debug level and never reach
     * coldStartResult.
     */
    internal val nonBlockingJobExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            Logger.debug("Non blocking job failed", throwable)
        }

    /**
     * Each repository is constructed on first use, so one never touched during a session is never
     * created.
     */
    private val categoryRepo: CategoryRepository by lazy {
        CategoryRepository()
    }

    private val brandRepo: BrandRepository by lazy {
        BrandRepository()
    }

    private val cachedContentRepository: CachedContentRepository by lazy {
        CachedContentRepository()
    }

    private val feedbackRepository: FeedbackRepository by lazy {
        FeedbackRepository()
    }

    private val countryRepo: CountryRepository by lazy {
        CountryRepository()
    }

    /**
     * Runs on first access of the object, registering it for AuthEvent callbacks.
     */
    init {
        EventBus.register(AuthEvent::class, this)
    }

    internal fun coldStart(
        onUserPrepared: suspend () -> Unit = {}
    ): Job = CoroutineScope(Dispatchers.Default).launch(launchExceptionHandler) {
        prepareUserOnColdStart()
        onUserPrepared()
        // startBlockingRequests returns only after syncLocalData finishes, so a country property
        // failure aborts the start here and goes to launchExceptionHandler.
        startBlockingRequests()
        // Child of the cold start coroutine; startNonBlockingRequests uses a supervisor scope, so
        // a failed bag sync is logged and the completion flag below is still set.
        launch {
            startNonBlockingRequests()
            withContext(Dispatchers.Main) {
                isColdStartCompleted = true
            }
        }
    }

    internal suspend fun clearPersistedCredentials() {
        // Compared with == true, so a null flag counts as not a fresh install and keeps stored
        // credentials.
        if (KeyValueStore.isFreshInstall == true) {
            authRepo.cancelReqChannelAndDeleteAuthToken()
            KeyChainStore.clear()
        }
    }

    /**
     * Sets the flag on every change, whichever value isRegisteredUser has.
     */
    override fun onRegisteredUserChanged(isRegisteredUser: Boolean) {
        showLoginAfterTokenInvalid = true
    }

    private suspend fun AccountRepository.coldStartCreateGuest(): User = coroutineScope {
        createGuest()
    }

    /**
     * Example: on a fresh install with device locale country "gb", a fetched country with code
     * "GB" matches ignoring case and its id is used. When the install is not fresh, the fetch
     * fails or nothing matches, the elvis falls back to jurisdiction.countryId.
     */
    internal suspend fun currentCountryId() = try {
        if (KeyValueStore.isFreshInstall == true) {
            countryRepo.fetchCountries()
                .firstOrNull {
                    it.country.code
                        .equals(Locale.getDefault().country, ignoreCase = true)
                }?.country?.id
        } else {
            null
        }
    } catch (e: Exception) {
        Logger.error("Failed to fetch country list", e)
        null
    } ?: jurisdiction.countryId

    suspend fun prepareUserOnColdStart(): AccountRepository = coroutineScope {
        clearPersistedCredentials()
        // An invalid user is replaced by a new guest; the same accountRepo is returned either way.
        if (!isUserValid(accountRepo)) {
            accountRepo.coldStartCreateGuest()
        }
        accountRepo
    }

    /**
     * Valid means either a user with a non-blank email and a valid auth token, or a user without
     * such an email who is a guest. Example: email set but token invalid gives false; null email
     * with isGuest true gives true; no user at all gives false.
     */
    internal fun isUserValid(accountRepo: AccountRepository): Boolean {
        return (accountRepo.user?.email?.isNotBlank() == true &&
                authRepo.authToken?.isValid == true) ||
                (accountRepo.user?.email?.isNotBlank() != true
                        && accountRepo.user?.isGuest == true)
    }

    /**
     * coroutineScope waits for its child, so the returned Job is already complete when this
     * returns.
     */
    private suspend fun startBlockingRequests(): Job = coroutineScope {
        launch {
            syncLocalData()
        }
    }

    private suspend fun startNonBlockingRequests() = supervisorScope {
        launch(nonBlockingJobExceptionHandler) {
            syncBagAndWishList(isColdStart = true)
        }
    }

    /**
     * The handler on the inner launch is not consulted because it is not a root coroutine; a
     * failure propagates to the caller's scope, which in cold start is the supervised launch
     * carrying the same handler.
     */
    internal suspend fun syncBagAndWishList(isColdStart: Boolean = false): Job = coroutineScope {
        launch(nonBlockingJobExceptionHandler) {
            com.raldeno.farfetchshop.app.syncBagAndWishList(isBasic = isColdStart)
        }
    }

    /**
     * The country property is fetched for the id chosen by currentCountryId.
     */
    suspend fun syncLocalData(): CountryProperty = supervisorScope {
        jurisdiction.fetchCountryProperty(currentCountryId())
    }

    private suspend fun syncCulturePreference(preferences: List<UserPreference>) {
        val user = accountRepo.user
        if (user != null && user.email.isNullOrBlank()) {
            return
        }
        val culturePreference =
            preferences.find {
                it.code.equals(
                    UserPreference.Code.CULTURE_CODE.toString(),
                    ignoreCase = true
                )
            }
                ?.values?.firstOrNull()
        val cultureCode = jurisdiction.cultureCode
        if (!culturePreference.equals(
                cultureCode,
                ignoreCase = true)
        ) {
            accountRepo.updatePreference(
                code = UserPreference.Code.CULTURE_CODE,
                value = setOf(cultureCode))
        }
    }
}
