package com.raldeno.loginslice.viewmodels

import com.raldeno.appservice.auth.GrantType
import com.raldeno.appservice.common.authRepo
import com.raldeno.appservice.user.User

/** The access token of this user's session; null for a guest session. */
internal val User.token: String?
    get() = authRepo.authToken?.takeIf { !isGuest && it.grantType != GrantType.GUEST_USER }?.accessToken
