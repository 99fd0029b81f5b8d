package com.raldeno.pandakit.utils

/** A language the app can be shown in; code is its language tag. */
enum class Language(val code: String) {
    ENGLISH("en"),
    SIMPLIFIED_CHINESE("zh-CN")
}
