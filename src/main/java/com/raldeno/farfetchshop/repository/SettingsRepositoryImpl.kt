/*
 * Persists app settings behind the SettingsRepository interface, spreading them over three stores:
 * a shared-preferences facade opened under the name "SettingsManager", a main PersistenceDataStore
 * and a separate debug PersistenceDataStore. Properties on the data stores read and write through
 * on every access. Properties on the facade load once into a backing field at construction and
 * then write through from their setters. Construction order matters: property initializers run
 * first, then the init block resolves the department from the stored department or the stored
 * gender and commits it. A double-checked companion singleton supplies one shared instance built
 * with all defaults.
 */
package com.raldeno.farfetchshop.repository

import com.raldeno.data.datastores.local.PersistenceDataStore
import com.raldeno.data.datastores.local.PersistenceDataStoreFactoryImpl
import com.raldeno.data.model.recentSearch.FFExploreRecentSearch
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.farfetchshop.managers.SharedPreferencesFacade
import com.raldeno.farfetchshop.usecases.genders.GetApplicationGenderUseCase
import com.raldeno.farfetchshop.usecases.genders.SetApplicationGenderUseCase
import com.google.gson.reflect.TypeToken

/**
 * Every constructor argument has a default, so getInstance can build it with no arguments; passing
 * other instances swaps the backing storage.
 */
class SettingsRepositoryImpl(
    private val sharedPreferences: SharedPreferencesFacade = SharedPreferencesFacade("SettingsManager"),
    private val getApplicationGenderUseCase: GetApplicationGenderUseCase = GetApplicationGenderUseCase(),
    private val setApplicationGenderUseCase: SetApplicationGenderUseCase = SetApplicationGenderUseCase(),
    private val preferencesStore: PersistenceDataStore = PersistenceDataStoreFactoryImpl.getInstance().settingsStore,
    private val preferencesDebugStore: PersistenceDataStore =
        PersistenceDataStoreFactoryImpl.getInstance().debugSettingsStore
) : SettingsRepository {

    /**
     * Read from the main store on every access, false when unset; the setter writes straight
     * through and keeps no cached copy.
     */
    override var alwaysEnableBiometricLogin: Boolean
        get() = preferencesStore.get(PERSISTENCE_ALWAYS_ENABLE_BIOMETRIC_LOGIN, false)
        set(alwaysEnabledBiometricLogin) { preferencesStore.save(
            key = PERSISTENCE_ALWAYS_ENABLE_BIOMETRIC_LOGIN,
            value = alwaysEnabledBiometricLogin
        ) }

    /**
     * Read-only view of the debug store, false when the key is absent; this class never writes it.
     */
    override val isWishlistSubscriptionBannerDismissedDebugDateEnabled: Boolean
        get() = preferencesDebugStore.get(
            PERSISTENCE_USE_WISHLIST_SUBSCRIPTION_DISMISSED_DATE_USER_DEFAULT,
            false
        )

    /**
     * Returns -1L when no date is stored, which marks an unset date apart from any real timestamp.
     */
    override val wishlistSubscriptionBannerDismissedDebugDate: Long
        get() = preferencesDebugStore.get(
            PERSISTENCE_WISHLIST_SUBSCRIPTION_DISMISSED_DATE_USER_DEFAULT,
            -1L
        )

    /**
     * Uses the same -1L sentinel as the wishlist date, read from the debug store.
     */
    override val meSubscriptionBannerDismissedDebugDate: Long
        get() = preferencesDebugStore.get(
            PERSISTENCE_ME_SUBSCRIPTION_DISMISSED_DATE_USER_DEFAULT,
            -1L
        )

    override val isMeSubscriptionBannerDismissedDebugDateEnabled: Boolean
        get() = preferencesDebugStore.get(
            PERSISTENCE_USE_ME_SUBSCRIPTION_DISMISSED_DATE_USER_DEFAULT,
            false
        )

    /**
     * Loaded once at construction, and the elvis turns a null result from the facade into an empty
     * string. The setter updates the cached field before committing, so later reads never go back
     * to storage.
     */
    override var applicationSource: String =
        sharedPreferences.getFromPersistence(SHARED_APPLICATION_SOURCE_KEY, "") ?: ""
        set(source) {
            field = source
            sharedPreferences.commitToPersistence(SHARED_APPLICATION_SOURCE_KEY, source)
        }

    /**
     * Holds -1 only until the init block assigns the resolved department through this setter. That
     * setter also commits, so each construction writes the department back to shared preferences.
     */
    override var applicationDepartment = -1
        set(newDepartment) {
            field = newDepartment
            sharedPreferences.commitToPersistence(SHARED_APPLICATION_DEPARTMENT_KEY, field)
        }

    /**
     * Has no backing field. The getter maps the current department to a gender, and the setter
     * maps a gender to a department. Gender is therefore never stored by itself, and reads always
     * follow applicationDepartment.
     */
    @Deprecated("Use application department when possible")
    override var applicationGender: Int
        get() = getApplicationGenderUseCase(applicationDepartment)
        set(newGender) {
            applicationDepartment = setApplicationGenderUseCase(newGender)
        }

    /**
     * Like the other push and fingerprint flags below, this is read once from shared preferences
     * when the instance is built, with false as the default. The setter keeps the cache and the
     * stored value in step.
     */
    override var applicationPushNotificationsPromoNewIn: Boolean = sharedPreferences.getFromPersistence(
        PERSISTENCE_APPLICATION_PUSH_NOTIFICATIONS_PROMOS_KEY,
        false
    )
        set(pushNotification) {
            // The field is assigned first so that the commit below writes the new value.
            field = pushNotification
            sharedPreferences.commitToPersistence(
                PERSISTENCE_APPLICATION_PUSH_NOTIFICATIONS_PROMOS_KEY,
                field
            )
        }

    override var applicationPushNotificationsStockUpdate: Boolean = sharedPreferences.getFromPersistence(
        PERSISTENCE_APPLICATION_PUSH_NOTIFICATIONS_STOCK_UPDATE_KEY,
        false
    )
        set(pushNotification) {
            field = pushNotification
            sharedPreferences.commitToPersistence(
                PERSISTENCE_APPLICATION_PUSH_NOTIFICATIONS_STOCK_UPDATE_KEY,
                field
            )
        }

    override var applicationPushNotificationsOrderUpdate: Boolean = sharedPreferences.getFromPersistence(
        PERSISTENCE_APPLICATION_PUSH_NOTIFICATIONS_ORDER_UPDATE_KEY,
        false
    )
        set(pushNotification) {
            field = pushNotification
            sharedPreferences.commitToPersistence(
                PERSISTENCE_APPLICATION_PUSH_NOTIFICATIONS_ORDER_UPDATE_KEY,
                field
            )
        }

    override var isApplicationUseFingerprint: Boolean = sharedPreferences.getFromPersistence(
        PERSISTENCE_APPLICATION_USE_FINGERPRINT_KEY,
        false
    )
        set(enable) {
            field = enable
            sharedPreferences.commitToPersistence(PERSISTENCE_APPLICATION_USE_FINGERPRINT_KEY, field)
        }

    override var clickedToChangeLanguageOnHome: Boolean
        get() = preferencesStore.get(PERSISTENCE_CLICKED_TO_CHANGE_LANGUAGE_ON_HOME, false)
        set(value) { preferencesStore.save(
            key = PERSISTENCE_CLICKED_TO_CHANGE_LANGUAGE_ON_HOME,
            value = value
        ) }

    /**
     * Empty string when no deep link is stored.
     */
    override var deepLinkToReopen: String
        get() = preferencesStore.get(PERSISTENCE_DEEP_LINK_TO_REOPEN, "")
        set(value) { preferencesStore.save(key = PERSISTENCE_DEEP_LINK_TO_REOPEN, value = value) }

    /**
     * Defaults to true, unlike most flags here, so a fresh store reports true until something
     * saves false.
     */
    override var forceUserCultureCode: Boolean
        get() = preferencesStore.get(PERSISTENCE_FORCE_USER_CULTURE_CODE, true)
        set(value) { preferencesStore.save(
            key = PERSISTENCE_FORCE_USER_CULTURE_CODE,
            value = value
        ) }

    /**
     * Both debug toggles are read-only here and default to false.
     */
    override val isCoreMediaWorldEnabled: Boolean
        get() = preferencesDebugStore.get(PERSISTENCE_APPLICATION_USE_CORE_MEDIA_WORLD, false)

    override val isPreviewContentEnabled: Boolean
        get() = preferencesDebugStore.get(PERSISTENCE_APPLICATION_USE_PREVIEW, false)

    override var hasCountrySelected: Boolean
        get() = preferencesStore.get(PERSISTENCE_HAS_COUNTRY_SELECTED, false)
        set(value) {
            preferencesStore.save(PERSISTENCE_HAS_COUNTRY_SELECTED, value)
        }

    /**
     * Defaults to index 0 when nothing has been saved.
     */
    override var hasDimsissedSignInModuleIndex: Int
        get() = preferencesStore.get(SIGN_IN_MODULE_DISMISSED_INDEX_KEY, 0)
        set(index) {
            preferencesStore.save(SIGN_IN_MODULE_DISMISSED_INDEX_KEY, index)
        }

    override var hasLaunched: Boolean
        get() = preferencesStore.get(PERSISTENCE_APPLICATION_HAS_BEEN_LAUNCHED, false)
        set(value) {
            preferencesStore.save(PERSISTENCE_APPLICATION_HAS_BEEN_LAUNCHED, value)
        }

    override var hasLaunchedNewExplore: Boolean
        get() = preferencesStore.get(PERSISTENCE_HAS_LAUNCHED_NEW_EXPLORE, false)
        set(hasLaunchedShopDomesticView) {
            preferencesStore.save(
                PERSISTENCE_HAS_LAUNCHED_NEW_EXPLORE,
                hasLaunchedShopDomesticView
            )
        }

    override var hasLaunchedShopDomesticView: Boolean
        get() = preferencesStore.get(PERSISTENCE_HAS_LAUNCHED_SHOP_DOMESTIC_VIEW, false)
        set(hasLaunchedShopDomesticView) {
            preferencesStore.save(
                PERSISTENCE_HAS_LAUNCHED_SHOP_DOMESTIC_VIEW,
                hasLaunchedShopDomesticView
            )
        }

    override var hasMLBeenShown: Boolean
        get() = preferencesStore.get(PERSISTENCE_MULTI_LANGUAGE_SHOWN, false)
        set(value) {
            preferencesStore.save(PERSISTENCE_MULTI_LANGUAGE_SHOWN, value)
        }

    /**
     * Defaults to true, so a fresh store reports a first visit until
     * setIsFirstTimeSizeGuideVisit(false) is saved.
     */
    override fun getIsFirstTimeSizeGuideVisit(): Boolean =
        preferencesStore.get(PERSISTENCE_FIRST_TIME_SIZE_GUIDE_VISIT, true)

    override fun setIsFirstTimeSizeGuideVisit(isFirstTimeSizeGuideVisit: Boolean) {
        preferencesStore.save(PERSISTENCE_FIRST_TIME_SIZE_GUIDE_VISIT, isFirstTimeSizeGuideVisit)
    }

    /**
     * Returns 0L when no dismissal time has been saved.
     */
    override var lastSigninModuleDismissalTimestamp: Long
        get() = preferencesStore.get(SIGN_IN_MODULE_LAST_DISMISSED_TIMESTAMP_KEY, 0L)
        set(timestamp) {
            preferencesStore.save(SIGN_IN_MODULE_LAST_DISMISSED_TIMESTAMP_KEY, timestamp)
        }

    override var isGoogleReviewRequestPending: Boolean
        get() = preferencesStore.get(IS_GOOGLE_REVIEW_REQUEST_PENDING_KEY, false)
        set(value) { preferencesStore.save(
            key = IS_GOOGLE_REVIEW_REQUEST_PENDING_KEY,
            value = value
        ) }

    /**
     * Count stored as an Int, 0 when unset. The getter and setter are separate store calls.
     */
    override var numberOfTimesCellAnimationWasShown: Int
        get() = preferencesStore.get(PERSISTENCE_COUNT_ANIMATION_WAS_SHOWN, 0)
        set(timesSliderAnimationShown) {
            preferencesStore.save(PERSISTENCE_COUNT_ANIMATION_WAS_SHOWN, timesSliderAnimationShown)
        }

    override var recentSearches: List<FFExploreRecentSearch>
        get() {
            // The anonymous TypeToken subclass keeps the generic List element type at runtime,
            // which Gson needs to rebuild FFExploreRecentSearch items rather than plain maps.
            val type = object : TypeToken<List<FFExploreRecentSearch>>() {}.type
            // An empty mutable list is the default for a missing key, and the elvis covers a null
            // result, so the getter never returns null.
            return preferencesStore.getObjectByType(
                PERSISTENCE_RECENT_SEARCHES_KEY,
                type,
                mutableListOf<FFExploreRecentSearch>()
            ) ?: ArrayList()
        }
        set(recentSearches) {
            // The whole list is serialized and replaces the stored one; nothing is appended.
            preferencesStore.saveObject(
                PERSISTENCE_RECENT_SEARCHES_KEY,
                recentSearches
            )
        }

    override var shouldReopenDeepLink: Boolean
        get() = preferencesStore.get(PERSISTENCE_SHOULD_REOPEN_DEEP_LINK, false)
        set(value) { preferencesStore.save(
            key = PERSISTENCE_SHOULD_REOPEN_DEEP_LINK,
            value = value
        ) }

    /**
     * Kept in the debug store, not the main one, so reset() leaves it untouched; defaults to true.
     */
    override var shouldShowCookiesDialog: Boolean
        get() = preferencesDebugStore.get(PERSISTENCE_SHOW_COOKIES_DIALOG, true)
        set(value) { preferencesDebugStore.save(
            key = PERSISTENCE_SHOW_COOKIES_DIALOG,
            value = value
        ) }

    /**
     * Stored under the PERSISTENCE_SHOULD_RELOAD_APP key, false when unset.
     */
    override var shouldShowFlashComponent: Boolean
        get() = preferencesStore.get(
            PERSISTENCE_SHOULD_RELOAD_APP,
            false
        )
        set(value) { preferencesStore.save(
            key = PERSISTENCE_SHOULD_RELOAD_APP,
            value = value
        ) }

    /**
     * Cached at construction with true as the default. It has no custom setter, so assigning it
     * directly changes memory only; updateSyncedPushesStatus is the path that also persists it.
     */
    override var syncedPushedStatus: Boolean = sharedPreferences.getFromPersistence(
        PERSISTENCE_APPLICATION_PUSH_NOTIFICATIONS_SYNCED_STATUS_KEY,
        true
    )

    /**
     * Runs after every property initializer above, so the facade and applicationDepartment's
     * setter are already in place.
     */
    init {
        var department = sharedPreferences.getFromPersistence(SHARED_APPLICATION_DEPARTMENT_KEY, -1)
        // Zero and negative values both count as unset. For example, no stored department gives
        // -1, so the stored gender (0 when absent) is mapped through setApplicationGenderUseCase
        // instead.
        if (department <= 0) {
            department = setApplicationGenderUseCase(
                sharedPreferences.getFromPersistence(
                    SHARED_APPLICATION_GENDER_KEY,
                    0
                )
            )

            // Fallback department when the stored gender maps to none
            if (department == -1) {
                department = 141258
            }
        }
        // Assigning through the property setter commits the resolved value. The gender-based
        // lookup therefore runs only until a positive department has been saved.
        applicationDepartment = department
    }

    /**
     * Clears only the main data store. The debug store, the shared-preferences values and the
     * cached fields keep their values.
     */
    override fun reset() {
        preferencesStore.clearAll()
    }

    /**
     * Write-only: affiliate, campaign and publisher source are committed to shared preferences,
     * and no getter for them exists here.
     */
    override fun setAffiliate(affiliate: String) {
        sharedPreferences.commitToPersistence(
            SHARED_APPLICATION_AFFILIATE_KEY,
            affiliate
        )
    }

    override fun setCampaign(campaign: String) {
        sharedPreferences.commitToPersistence(SHARED_APPLICATION_CAMPAIGN_KEY, campaign)
    }

    /**
     * Saved to the main store, so reset() clears it.
     */
    override fun setIsCustomer(isCustomer: Boolean) {
        preferencesStore.save(
            key = PERSISTENCE_APPLICATION_IS_CUSTOMER_KEY,
            value = isCustomer
        )
    }

    override fun setPublishSource(publishSource: String) {
        sharedPreferences.commitToPersistence(SHARED_PUBLISHER_SOURCE_KEY, publishSource)
    }

    /**
     * Assigns the cache first and then commits, so this instance and storage agree after the call.
     */
    override fun updateSyncedPushesStatus(wasSynced: Boolean) {
        syncedPushedStatus = wasSynced
        sharedPreferences.commitToPersistence(
            PERSISTENCE_APPLICATION_PUSH_NOTIFICATIONS_SYNCED_STATUS_KEY,
            wasSynced
        )
    }

    companion object {
        /**
         * Volatile, so a thread that sees a non-null INSTANCE also sees the fully constructed
         * object.
         */
        @Volatile
        private var INSTANCE: SettingsRepository? = null

        /**
         * Double-checked locking. The first null check skips the lock once the instance exists,
         * and the second check inside synchronized stops two threads from both constructing it.
         * The result is typed as the interface.
         */
        fun getInstance() =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: SettingsRepositoryImpl().also {
                    INSTANCE = it
                }
            }

        /**
         * Public, unlike the other keys, so other code can refer to the same key.
         */
        const val PERSISTENCE_ALWAYS_ENABLE_BIOMETRIC_LOGIN =
            "persistence:settings:always_enable_biometric_login"

        /**
         * Keys for the debug store, which this class reads but never writes.
         */
        private const val PERSISTENCE_USE_WISHLIST_SUBSCRIPTION_DISMISSED_DATE_USER_DEFAULT =
            "debugUseWishlistSubscriptionBannerDismissedDate"
        private const val PERSISTENCE_WISHLIST_SUBSCRIPTION_DISMISSED_DATE_USER_DEFAULT =
            "debugWishlistSubscriptionBannerDismissedDate"
        private const val PERSISTENCE_ME_SUBSCRIPTION_DISMISSED_DATE_USER_DEFAULT =
            "debugMeSubscriptionBannerDismissedDate"
        private const val PERSISTENCE_USE_ME_SUBSCRIPTION_DISMISSED_DATE_USER_DEFAULT =
            "debugUseMeSubscriptionBannerDismissedDate"

        private const val SIGN_IN_MODULE_DISMISSED_INDEX_KEY =
            "persistence:settings:has_dismissed_sign_in_module_index"
        private const val SIGN_IN_MODULE_LAST_DISMISSED_TIMESTAMP_KEY =
            "persistence:settings:last_sign_in_module_dismissal_timestamp"

        private const val PERSISTENCE_FORCE_USER_CULTURE_CODE =
            "persistence:settings:force_user_culture_code"

        private const val PERSISTENCE_APPLICATION_IS_CUSTOMER_KEY =
            "persistence:settings:is_customer"
        private const val PERSISTENCE_APPLICATION_HAS_BEEN_LAUNCHED =
            "persistence:onboarding:app_has_been_launched"

        private const val PERSISTENCE_APPLICATION_USE_CORE_MEDIA_WORLD = "coreMediaWorld"
        private const val PERSISTENCE_APPLICATION_USE_PREVIEW = "previewCalls"

        private const val PERSISTENCE_HAS_COUNTRY_SELECTED =
            "persistence:onboarding:app_has_country_selected"
        private const val PERSISTENCE_HAS_LAUNCHED_NEW_EXPLORE =
            "persistence:settings:launched_explore"
        private const val PERSISTENCE_HAS_LAUNCHED_SHOP_DOMESTIC_VIEW =
            "persistence:settings:launched_shop_domestic_view"

        private const val PERSISTENCE_MULTI_LANGUAGE_SHOWN =
            "persistence:settings:multi_language"
        private const val PERSISTENCE_FIRST_TIME_SIZE_GUIDE_VISIT =
            "persistence:settings:is_first_time_size_guide_visit"

        private const val PERSISTENCE_COUNT_ANIMATION_WAS_SHOWN =
            "persistence:address:show_initial_swipe_animation_address"
        private const val PERSISTENCE_DEEP_LINK_TO_REOPEN =
            "persistence:settings:deep_link_to_reopen"
        private const val PERSISTENCE_CLICKED_TO_CHANGE_LANGUAGE_ON_HOME =
            "persistence:settings:clicked_to_change_language_on_home"
        private const val PERSISTENCE_RECENT_SEARCHES_KEY =
            "persistence:search:recent_searches_gender_"
        private const val PERSISTENCE_SHOW_COOKIES_DIALOG =
            "persistence:onboarding:show_cookies_dialog"
        private const val PERSISTENCE_SHOULD_REOPEN_DEEP_LINK =
            "persistence:settings:should_reopen_deep_link"
        private const val PERSISTENCE_SHOULD_RELOAD_APP =
            "persistence:settings:should_reload_app"

        /**
         * Plain upper-case keys used with the shared-preferences facade.
         */
        private const val SHARED_APPLICATION_SOURCE_KEY = "APPLICATION_SOURCE"
        private const val SHARED_APPLICATION_DEPARTMENT_KEY = "APPLICATION_DEPARTMENT"
        private const val SHARED_APPLICATION_AFFILIATE_KEY = "AFFILIATE"
        private const val SHARED_PUBLISHER_SOURCE_KEY = "PUBLISHER_SOURCE"
        private const val SHARED_APPLICATION_CAMPAIGN_KEY = "CAMPAIGN"
        private const val SHARED_APPLICATION_GENDER_KEY = "APPLICATION_GENDER"

        /**
         * Despite the persistence prefix, these keys are used with the shared-preferences facade,
         * not the data stores.
         */
        private const val PERSISTENCE_APPLICATION_USE_FINGERPRINT_KEY =
            "persistence:settings:fingerprint"
        private const val PERSISTENCE_APPLICATION_PUSH_NOTIFICATIONS_PROMOS_KEY =
            "persistence:settings:push_global"
        private const val PERSISTENCE_APPLICATION_PUSH_NOTIFICATIONS_STOCK_UPDATE_KEY =
            "persistence:settings:push_stock_updates"
        private const val PERSISTENCE_APPLICATION_PUSH_NOTIFICATIONS_ORDER_UPDATE_KEY =
            "persistence:settings:push_order_updates"
        private const val PERSISTENCE_APPLICATION_PUSH_NOTIFICATIONS_SYNCED_STATUS_KEY =
            "persistence:settings:synced_push_notifications"

        private const val IS_GOOGLE_REVIEW_REQUEST_PENDING_KEY =
            "persistence:settings:is_google_review_pending"
    }
}
