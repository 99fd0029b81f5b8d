package com.raldeno.pandakit.utils

import com.raldeno.appservice.user.User
import com.raldeno.appservice.user.UserTier
import com.raldeno.appservice.user.tier

/** Member of the Access loyalty programme, i.e. holding a tier. */
val User?.isAccessUser: Boolean
    get() = this != null && tier != UserTier.NONE

/** Registered user who has not joined Access yet. */
val User?.isNonAccessUser: Boolean
    get() = this != null && !isGuest && tier == UserTier.NONE

@JvmName("accessUser")
fun User?.isAccessUser(): Boolean = isAccessUser

@JvmName("accessUserOf")
fun isAccessUser(user: User?): Boolean = user.isAccessUser
