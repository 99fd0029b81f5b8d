package com.raldeno.categoryslice.adapters

import com.raldeno.appservice.auth.GrantType
import com.raldeno.appservice.common.authRepo
import com.raldeno.appservice.user.User

/** The signed-in user's access token; null for a guest or when no user token is held. */
internal val User.accessToken: String?
    get() = authRepo.authToken?.takeIf { !isGuest && it.grantType != GrantType.GUEST_USER }?.accessToken

internal val User.token: String? get() = accessToken
