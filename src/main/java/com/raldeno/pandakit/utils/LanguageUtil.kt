package com.raldeno.pandakit.utils

import android.content.res.Resources
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appkit.utils.LocaleUtil
import java.util.Locale

private var KeyValueStore.isLanguageChosen: Boolean? by KeyValueStoreDelegate(false)

/** The app language as a [Language], and the one to suggest. */
object LanguageUtil {
    val currentLanguage: Language
        get() = if (LocaleUtil.isChinese()) Language.SIMPLIFIED_CHINESE else Language.ENGLISH

    /** The device's language while the app is shown in another one, until the user chose a language. */
    val suggestedLanguage: Language?
        get() {
            if (KeyValueStore.isLanguageChosen == true) return null
            val deviceLanguage = Resources.getSystem().configuration.locales[0].language
            return Language.entries
                .firstOrNull { Locale.forLanguageTag(it.code).language == deviceLanguage }
                ?.takeIf { it != currentLanguage }
        }

    fun updateLanguage(language: Language) {
        KeyValueStore.isLanguageChosen = true
        LocaleUtil.persistLanguage(language.code)
    }
}
