package com.raldeno.pandakit.taskbanner

import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.common.jurisdiction

/**
 * True only with a supported locale, gamification enabled and a non-blank user uid.
 */
fun isTaskAvailable(): Boolean {
    return LocaleUtil.isSupportedLocale() && jurisdiction.isGamificationEnabled()
            && !accountRepo.user?.uid.isNullOrBlank()
}
