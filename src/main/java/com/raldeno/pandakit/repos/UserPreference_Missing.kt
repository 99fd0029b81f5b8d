package com.raldeno.pandakit.repos

import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.user.UserPreference

/** True when the signed-in user's preferences hold no value for this code (matched ignoring case). */
val UserPreference.Code.isMissing: Boolean
    get() = accountRepo.user?.preferences.orEmpty()
        .none { it.code.equals(name, ignoreCase = true) && !it.values.isNullOrEmpty() }
