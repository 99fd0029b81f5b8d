/*
 * Declares listener callbacks for gender, language, region and push-topic setting changes; every
 * method has an empty default body, so a listener overrides only the ones it handles. Each change
 * callback receives the Source (Setting or Checkout) with the new gender or locale. The push-topic
 * callback instead gets the whole subscribed set.
 */
package com.raldeno.pandakit.events

import com.raldeno.appservice.models.GenderType
import java.util.Locale

/** Setting changes, posted on the event bus; source tells where the change was made. */
interface SettingEvent {
    enum class Source { Setting, Checkout }

    fun onGenderChanged(source: Source, genderType: GenderType) {}
    fun onChangeGender(source: Source, genderType: GenderType) {}
    fun onGenderDidChange(source: Source, genderType: GenderType) {}
    fun onChangeClientGender(source: Source, clientGender: GenderType) {}
    fun onLanguageChanged(source: Source, locale: Locale) {}
    fun onChangeLanguage(source: Source, locale: Locale) {}
    fun onLanguageDidChange(source: Source, locale: Locale) {}
    fun onLocaleChanged(source: Source, locale: Locale) {}
    fun onChangeCountry(source: Source, locale: Locale) {}
    fun onRegionDidChange(source: Source, locale: Locale) {}
    fun onUpdateSettings(source: Source, locale: Locale) {}
    fun onUpdateSubscribedPushTopics(subscribedPushTopics: Set<String>) {}
}
