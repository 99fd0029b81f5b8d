/*
 * Allows task banners only for a supported locale, an enabled jurisdiction and a signed-in,
 * non-blank user id.
 */
@file:JvmName("TaskViewModelKt")

package com.raldeno.pandakit.taskbanner

import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.common.jurisdiction

fun isTaskAvailable(): Boolean =
    LocaleUtil.isSupportedLocale() && jurisdiction.isEnabled && !accountRepo.currentUser?.id.isNullOrBlank()
