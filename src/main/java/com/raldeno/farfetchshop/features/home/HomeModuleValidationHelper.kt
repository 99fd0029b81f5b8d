package com.raldeno.farfetchshop.features.home

import android.net.Uri
import com.raldeno.auth.Authentication
import com.raldeno.contentapi.models.homepage.HomeModuleDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.ReferenceType
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.farfetchshop.deeplink.DeepLinkHandler

/**
 * Checks home modules before they are shown. The repositories are set by the home presenter.
 */
object HomeModuleValidationHelper {

    private val FAVOURITE_DESIGNERS_KEYS = listOf(
        "UserPreferences/PreferencesByGender/Women/FavouriteDesigners",
        "UserPreferences/PreferencesByGender/Men/FavouriteDesigners"
    )

    var userRepository: UserRepository? = null
    var authManager: Authentication? = null
    var userPrefRepository: PreferencesRepository? = null

    /** Links that are not web addresses are handled inside the app. */
    fun isInternal(uri: Uri): Boolean = uri.scheme?.startsWith("http") != true

    /**
     * Drops personalised modules the current user has no data for, and removes call to actions
     * whose link the app cannot open.
     */
    fun validateModules(modules: List<HomeModuleDTO>): List<HomeModuleDTO> =
        modules.filter { hasDataFor(it.reference?.type) }.onEach { module ->
            val url = module.cta?.url
            if (!url.isNullOrBlank()) {
                val uri = Uri.parse(url)
                if (!DeepLinkHandler.getInstance().isValidLink(uri, isInternal(uri))) module.cta = null
            }
        }

    private fun hasDataFor(type: ReferenceType?): Boolean {
        val signedIn = authManager?.isSignIn == true
        return when (type) {
            ReferenceType.IN_YOUR_WISHLIST -> userRepository?.user != null
            ReferenceType.FAVOURITE_DESIGNER -> signedIn && FAVOURITE_DESIGNERS_KEYS.any {
                (userPrefRepository?.getFavouriteDesignersSize(it) ?: 0) > 0
            }
            ReferenceType.RECOMMENDED_FOR_YOU,
            ReferenceType.RECOMMENDED_DESIGNER,
            ReferenceType.RECOMMENDED_CATEGORY,
            ReferenceType.YOUR_WEEKLY_EDIT -> userRepository?.isUserLoggedInForRecommendations() == true
            else -> true
        }
    }
}
