package com.raldeno.appkit.utils

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import java.util.Locale

private var KeyValueStore.persistedLanguage: String? by KeyValueStoreDelegate()

/** The app language (chosen in settings, else the system one) and the features tied to it. */
object LocaleUtil {
    private val supportedLanguages = setOf("zh", "en")

    val locale: Locale
        get() = KeyValueStore.persistedLanguage?.takeIf { it.isNotBlank() }?.let(Locale::forLanguageTag)
            ?: Locale.getDefault()

    val currentLocale: Locale get() = locale

    val languageCode: String? get() = locale.language.takeIf { it.isNotEmpty() }

    fun currentLocaleTag(): String = locale.toLanguageTag()

    fun persistLanguage(languageTag: String) {
        KeyValueStore.persistedLanguage = languageTag
    }

    /** A culture code such as "zh-CN" or "en_US" as a Locale. */
    fun fromCultureCode(cultureCode: String): Locale = Locale.forLanguageTag(cultureCode.replace('_', '-'))

    fun isSupportedLocale(): Boolean = locale.language in supportedLanguages

    fun isChinese(): Boolean = locale.language == Locale.CHINESE.language

    fun isChineseLocale(): Boolean = isChinese()

    /** Chinese written with simplified characters, the ISO way: zh-Hans or zh-CN. */
    fun isChineseLocaleISO(): Boolean = isChinese() && (locale.script == "Hans" || locale.country == "CN")

    fun isChineseMainland(): Boolean = isChinese() && locale.country.let { it.isEmpty() || it == "CN" }

    fun isChinaLocale(): Boolean = locale.country == "CN"

    /** Whether the app runs in its home market, mainland China. */
    fun isLocalRegion(): Boolean = isChinaLocale() || isChineseMainland()

    val isInternationalLocale: Boolean get() = !isLocalRegion()

    fun isCommentLocale(): Boolean = isLocalRegion()

    fun isDiscoveryEnabled(): Boolean = isLocalRegion()

    val isFeedbackSupported: Boolean get() = isLocalRegion()
    val isLikesEnabled: Boolean get() = isLocalRegion()
    val isCouponEnabled: Boolean get() = isLocalRegion()
    val isContestReturnSupported: Boolean get() = isLocalRegion()
}
