/*
 * Backs the account settings screen. It reports one-shot outcomes to the UI through LiveData Event
 * wrappers. It measures and clears the app's cache directories off the main thread and exposes the
 * total as a Compose-observed formatted string. It listens on EventBus for gender changes and
 * logins from the moment it is created until onCleared, and uses a login to replay an address
 * navigation that was deferred because the user was logged out.
 */
package com.raldeno.accountslice.viewmodels

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.raldeno.accountslice.R
import com.raldeno.accountslice.models.AfterLoginFunction
import com.raldeno.accountslice.models.hasLoggedIn
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.user.startLogoutFlow
import com.raldeno.pandakit.events.SettingEvent
import com.raldeno.pandakit.skin.AppSkinRepository
import com.raldeno.pandakit.utils.OneClickLoginEvent
import com.raldeno.pandakit.utils.PackageUtil
import com.raldeno.pandakit.utils.WebUriUtil
import com.raldeno.pandakit.utils.deleteSubFolderFiles
import com.raldeno.pandakit.utils.formatSpaceSize
import com.raldeno.pandakit.utils.size
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class SettingViewModel(
    skinRepo: AppSkinRepository
) : ViewModel(), SettingEvent, OneClickLoginEvent {
    val skinRepository: AppSkinRepository = skinRepo

    private val _logoutResult = MutableLiveData<Event<Result<Unit>>>()
    val logoutResult: LiveData<Event<Result<Unit>>> get() = _logoutResult

    private val _loginRequiredEvent = MutableLiveData<Event<Unit>>()
    val loginRequiredEvent: LiveData<Event<Unit>> get() = _loginRequiredEvent

    private val _addressNavigationEvent = MutableLiveData<Event<Unit>>()
    val addressNavigationEvent: LiveData<Event<Unit>> get() = _addressNavigationEvent

    private val _clearCacheEvent = MutableLiveData<Event<Unit>>()
    val clearCacheEvent: LiveData<Event<Unit>> get() = _clearCacheEvent

    private val _genderChangedEvent = MutableLiveData<Event<Unit>>()
    val genderChangedEvent: LiveData<Event<Unit>> get() = _genderChangedEvent

    init {
        // Each registration here is undone in onCleared, so bus callbacks stop reaching this
        // instance once it is cleared.
        EventBus.register(SettingEvent::class, this)
        EventBus.register(OneClickLoginEvent::class, this)
    }

    override fun onCleared() {
        EventBus.unregister(SettingEvent::class, this)
        EventBus.unregister(OneClickLoginEvent::class, this)
    }

    /**
     * Only navigateToAddress sets this, when the user is logged out, and runPendingAfterLogin
     * resets it to NONE on every call.
     */
    private var pendingAfterLogin: AfterLoginFunction = AfterLoginFunction.NONE
    internal val cacheClearResult = MutableLiveData<Event<Result<Boolean>>>()
    val clearCacheResult: LiveData<Event<Result<Boolean>>> get() = cacheClearResult

    private val cacheFileSizeState = mutableDoubleStateOf(0.0)

    /**
     * Recomputed only when cacheFileSizeState changes, so the text updates whenever
     * calculateCacheSpaceSize writes a new total.
     */
    val formatCacheSize: String by derivedStateOf {
        cacheFileSizeState.doubleValue.formatSpaceSize
    }

    /**
     * externalCacheDir can be null, for example when shared storage is unavailable, and
     * listOfNotNull then leaves only the internal cache directory.
     */
    private val cacheDirs: List<File> by lazy {
        val context = appConfig.context
        listOfNotNull(context.cacheDir, context.externalCacheDir)
    }

    /**
     * Measures each directory in its own async child and sums the results. A directory whose size
     * throws counts as 0, so internal 2048 plus a failing external directory gives 2048.
     */
    fun calculateCacheSpaceSize() {
        viewModelScope.launch(Dispatchers.IO) {
            val totalSize = cacheDirs
                .map { dir ->
                    async {
                        try {
                            dir.size
                        } catch (e: Exception) {
                            0L
                        }
                    }
                }
                .awaitAll() // 等待所有异步任务完成并获取结果
                .sum()

            cacheFileSizeState.doubleValue = totalSize.toDouble()
        }
    }

    override fun onLoggedIn() {
        runPendingAfterLogin()
    }

    /**
     * When logged in with ADDRESS pending, navigateToAddress takes its logged-in branch and emits
     * navigation. If called while still logged out, the pending action is simply dropped by the
     * reset below.
     */
    fun runPendingAfterLogin() {
        if (hasLoggedIn) {
            when (pendingAfterLogin) {
                AfterLoginFunction.ADDRESS -> {
                    navigateToAddress()
                }

                else -> {
                    pendingAfterLogin = AfterLoginFunction.NONE
                }
            }
        }
        pendingAfterLogin = AfterLoginFunction.NONE
    }

    override fun onGenderChanged(
        source: SettingEvent.Source,
        genderType: GenderType
    ) {
        _genderChangedEvent.value = Event(Unit)
    }

    /**
     * Ignores repeat taps while a clear is Loading, and does nothing while the measured size is
     * 0.0, which includes the time before the first measurement finishes. A full run emits
     * Loading, then Success(false), then Success(true) about a second later.
     */
    fun clearCache(context: Context) {
        val current = cacheClearResult.value
        if (current?.peekContent() is Result.Loading) return
        if (cacheFileSizeState.doubleValue == 0.0) return
        cacheClearResult.value = Event(com.raldeno.appkit.common.Result.Loading())
        viewModelScope.launch(Dispatchers.IO) {
            deleteCacheFiles()
            withContext(Dispatchers.Main) {
                // Glide's clearMemory has to run on the main thread, hence the switch back to Main
                // before calling it.
                Glide.get(context).clearMemory()
                delay(500)
                // This starts its own coroutine and returns at once, so Success(false) can be
                // posted before the new size is stored.
                calculateCacheSpaceSize()
                cacheClearResult.value = Event(com.raldeno.appkit.common.Result.Success(false))
                delay(1000)
                cacheClearResult.value = Event(com.raldeno.appkit.common.Result.Success(true))
            }
        }
    }

    /**
     * Any exception ends the loop, so later directories are left as they are. Nothing is reported,
     * and clearCache goes on to post success either way.
     */
    fun deleteCacheFiles() {
        try {
            cacheDirs.forEach { dir ->
                dir.deleteSubFolderFiles(false)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * While logged out, this asks for login and records ADDRESS, so onLoggedIn later calls back
     * into this method along its logged-in branch.
     */
    fun navigateToAddress() {
        if (hasLoggedIn) {
            _addressNavigationEvent.value = Event(Unit)
        } else {
            _loginRequiredEvent.value = Event(Unit)
            pendingAfterLogin = AfterLoginFunction.ADDRESS
        }
    }

    fun doLogout() {
        viewModelScope.launch {
            // The logout outcome is delivered by startLogoutFlow posting into _logoutResult, which
            // the UI observes through logoutResult.
            accountRepo.startLogoutFlow(false, _logoutResult)
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden view takes no layout space.
     */
    fun getLoginVisibility(): Int = if (hasLoggedIn) View.VISIBLE else View.GONE

    fun isSkinAvailable(): Boolean = skinRepository.isSkinEnabled()
    fun isLocaleSupportedForSkin(): Boolean = LocaleUtil.isLocalRegion()

    fun isLocaleSupportedForAbout(): Boolean = LocaleUtil.isLocalRegion()
    fun isRegionSupported(): Boolean = LocaleUtil.isLocalRegion()
    /**
     * The address section needs both the local region and a logged-in user, unlike the region-only
     * checks above.
     */
    fun isAddressSectionVisible(): Boolean = LocaleUtil.isLocalRegion() && hasLoggedIn

    /**
     * Outside the local region, a fixed external about page is used instead of WebUriUtil.about.
     */
    fun getAboutUri(): Uri =
        if (LocaleUtil.isLocalRegion()) WebUriUtil.about else Uri.parse("https://about-company.example/about/company")

    /**
     * The HMT package gets its own string resource. The version name is passed as the format
     * argument with a "v" prefix, so versionName 3.2.1 becomes "v3.2.1".
     */
    fun getVersionText(): String {
        val versionStr = localizedString(
            if (PackageUtil.isHmtPackage())
                R.string.account_me_account_version_number_android_hmt
            else
                R.string.account_me_account_version_number_android,
            "v${appConfig.versionName}"
        )
        return versionStr
    }
}
