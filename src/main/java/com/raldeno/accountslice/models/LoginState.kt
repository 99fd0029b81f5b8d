package com.raldeno.accountslice.models

import com.raldeno.appservice.common.accountRepo

/** Whether a registered user (not a guest) is signed in. */
val hasLoggedIn: Boolean
    get() = accountRepo.user?.isGuest == false
