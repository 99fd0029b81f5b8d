/*
 * Holds one preferences list together with the id of the user it belongs to.
 */
package com.raldeno.checkout.data.repositories.userPreferences

import com.raldeno.checkout.domain.domainmodels.userPreference.UserPreference

data class UserPreferencesCache(
    var savedUserPreferences: List<UserPreference>? = null,
    var currentUserId: Long? = null
)
