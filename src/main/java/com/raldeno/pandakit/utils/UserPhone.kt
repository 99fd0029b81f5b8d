package com.raldeno.pandakit.utils

import com.raldeno.appservice.user.User

/** The user's phone number in the address form's "code-number" form, e.g. "+86-13800000000". */
fun User?.phoneNumber(phoneCode: String): String = "$phoneCode-${this?.phoneNumber?.substringAfter('-').orEmpty()}"
