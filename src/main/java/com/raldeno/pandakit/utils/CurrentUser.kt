package com.raldeno.pandakit.utils

import com.raldeno.appservice.common.accountRepo

/** Id of the signed-in user, empty when nobody is signed in. */
fun getUserId(): String = accountRepo.user?.id.orEmpty()

/** Whether the signed-in user has told us their birthday. */
val hasBirthday: Boolean
    get() = !accountRepo.user?.birthday.isNullOrBlank()
