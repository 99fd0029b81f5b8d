/*
 * Declares the app's persisted settings contract, made mostly of mutable properties plus a few
 * explicit setter functions whose storage lives in the implementation. Only
 * delivery90MOverlayVisibility has a default body, which reads and writes the shared settings
 * store from PersistenceDataStoreFactoryImpl directly, so every implementer inherits that storage
 * unless it overrides it. The trailing val properties can be read but not assigned through this
 * interface.
 */
package com.raldeno.data.repositories.settings

import com.raldeno.common.di.annotations.TemporaryComponent
import com.raldeno.data.datastores.local.PersistenceDataStoreFactoryImpl
import com.raldeno.data.model.recentSearch.FFExploreRecentSearch

/**
 * Storage key for the overlay JSON; it is file-private, so only the default accessor below uses
 * it.
 */
private const val PERSISTENCE_DELIVERY_90M_OVERLAY_VISIBILITY = "delivery90MOverlayVisibility"

@TemporaryComponent
interface SettingsRepository {
	var hasDimsissedSignInModuleIndex: Int
	var lastSigninModuleDismissalTimestamp: Long

	var hasLaunched: Boolean
	var hasCountrySelected: Boolean
	var hasMLBeenShown: Boolean
	var hasLaunchedNewExplore: Boolean
	/**
	 * Exposed as a getter/setter pair rather than a property, so callers use these two functions
	 * to read and change the flag.
	 */
	fun getIsFirstTimeSizeGuideVisit(): Boolean
	fun setIsFirstTimeSizeGuideVisit(isFirstTimeSizeGuideVisit: Boolean)
	var hasLaunchedShopDomesticView: Boolean

	var shouldShowFlashComponent: Boolean
	var numberOfTimesCellAnimationWasShown: Int

	var clickedToChangeLanguageOnHome: Boolean
	var forceUserCultureCode: Boolean

	// Applications Settings
	var applicationSource: String

	@Deprecated("Use application department when possible")
	var applicationGender: Int
	var applicationDepartment: Int
	var isApplicationUseFingerprint: Boolean
	var applicationPushNotificationsOrderUpdate: Boolean
	var applicationPushNotificationsStockUpdate: Boolean
	var applicationPushNotificationsPromoNewIn: Boolean
	var isGoogleReviewRequestPending: Boolean

	var shouldShowCookiesDialog: Boolean

	var recentSearches: List<FFExploreRecentSearch>

	var shouldReopenDeepLink: Boolean
	var deepLinkToReopen: String

	var alwaysEnableBiometricLogin: Boolean

	var syncedPushedStatus: Boolean
	fun updateSyncedPushesStatus(wasSynced: Boolean)

	/**
	 * Write-only here: the interface declares no getters for affiliate, publish source, campaign
	 * or customer flag.
	 */
	fun setAffiliate(affiliate: String)
	fun setPublishSource(publishSource: String)
	fun setCampaign(campaign: String)
	fun setIsCustomer(isCustomer: Boolean)

	fun reset()

	/** JSON map of city name to the epoch second its 90-minute delivery overlay was last shown; null until first stored. */
	var delivery90MOverlayVisibility: String?
		get() = PersistenceDataStoreFactoryImpl.getInstance().settingsStore[PERSISTENCE_DELIVERY_90M_OVERLAY_VISIBILITY, ""].ifEmpty { null }
		set(value) {
			// A null value is saved as the empty string, which the getter maps back to null, so an
			// explicitly stored empty string also reads back as null.
			PersistenceDataStoreFactoryImpl.getInstance().settingsStore.save(PERSISTENCE_DELIVERY_90M_OVERLAY_VISIBILITY, value.orEmpty())
		}

	/**
	 * From here on every member is a val, so code holding this interface cannot change these
	 * values.
	 */
	val isCoreMediaWorldEnabled: Boolean

	val isPreviewContentEnabled: Boolean

	val isMeSubscriptionBannerDismissedDebugDateEnabled: Boolean
	val meSubscriptionBannerDismissedDebugDate: Long

	val isWishlistSubscriptionBannerDismissedDebugDateEnabled: Boolean
	val wishlistSubscriptionBannerDismissedDebugDate: Long
}
