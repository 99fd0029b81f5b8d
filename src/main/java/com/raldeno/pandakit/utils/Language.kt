package com.raldeno.pandakit.utils

import com.raldeno.appkit.utils.LocaleUtil

/** A language the app can be shown in; code is its language tag. */
enum class Language(val code: String) {
    ENGLISH("en"),
    SIMPLIFIED_CHINESE("zh-CN")
}

/** Whether the app is shown in Chinese. */
fun isChineseLanguage(): Boolean = LocaleUtil.isChinese()

/** Whether the app is shown in [language]. */
fun isCurrentLanguage(language: Language): Boolean =
    LocaleUtil.locale.language == java.util.Locale.forLanguageTag(language.code).language
