/*
 * Builds the account deletion web form address by mapping the app's language tag to a form path
 * and appending it to a fixed base. The localization repository comes from DIFactory unless one is
 * passed in. The language is read on each invoke call, so a language change applies on the next
 * call.
 */
package com.raldeno.domain.usecase.deleteAccount

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository

class GetDeleteAccountUrlCMSUseCase(
    private val localizationRepository: LocalizationRepository = DIFactory.let { factory ->
        val instance = factory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository
        factory.checkInstance(instance, LocalizationRepository::class.java)
        /**
         * If the lookup does not yield a LocalizationRepository, the safe cast gives null, and if
         * checkInstance returns, this !! throws a NullPointerException while the use case is being
         * constructed.
         */
        instance!!
    }
) : GetDeleteAccountUrlUseCase() {

    // Keys must match appLanguage exactly, including case and separator. zh-HK and zh-CN share one
    // form, as do en-GB and en-US.
    private val localeUrls = mapOf(
        "zh-HK" to "9bd9cc08-5003-449f-baca-5874242c6ade/d06db3d0-a0fc-4839-b217-919de422e990",
        "zh-CN" to "9bd9cc08-5003-449f-baca-5874242c6ade/d06db3d0-a0fc-4839-b217-919de422e990",
        "nl-NL" to "9bd9cc08-5003-449f-baca-5874242c6ade/a398f0c3-d871-49a8-ae81-643a7a03d151",
        "da-DK" to "9bd9cc08-5003-449f-baca-5874242c6ade/5cc63ac9-2d6a-4386-9c9d-a2220897f3c7",
        "en-GB" to "9bd9cc08-5003-449f-baca-5874242c6ade/87526095-e482-46c2-a718-7e90ebb200a8",
        "en-US" to "9bd9cc08-5003-449f-baca-5874242c6ade/87526095-e482-46c2-a718-7e90ebb200a8",
        "fr-FR" to "9bd9cc08-5003-449f-baca-5874242c6ade/e4a9ca0c-d4b8-4ee9-9564-9fea6e817fbf",
        "de-DE" to "9bd9cc08-5003-449f-baca-5874242c6ade/e91bfd87-223e-4ed2-9676-8744641f6ab8",
        "it-IT" to "9bd9cc08-5003-449f-baca-5874242c6ade/16e7b42d-348f-40ac-a735-6054d279c948",
        "ja-JP" to "9bd9cc08-5003-449f-baca-5874242c6ade/3e4f405d-7f9d-4ef4-a6fb-359e9feea3ea",
        "ko-KR" to "9bd9cc08-5003-449f-baca-5874242c6ade/49ebad95-cc70-4fe0-9f28-ae0138821175",
        "sv-SE" to "9bd9cc08-5003-449f-baca-5874242c6ade/b6e8d1bb-703c-4aeb-8ec8-8836bfb65ae8",
        "es-ES" to "9bd9cc08-5003-449f-baca-5874242c6ade/35bde19a-e9c6-4922-a917-ae36b50bdb80",
        "pt-BR" to "9bd9cc08-5003-449f-baca-5874242c6ade/1ab4f3a8-6543-4bcd-81bd-49d58e01f0be",
        "ru-RU" to "9bd9cc08-5003-449f-baca-5874242c6ade/23334830-06a5-4474-8b8b-9ea4e8ff1887",
        "es-MX" to "9bd9cc08-5003-449f-baca-5874242c6ade/5aa2ef2e-b8e8-427a-b6ed-35bacee5632c"
    )

    // Languages without their own form fall back to en-US
    private val defaultUrl = localeUrls["en-US"] ?: ""

    override fun invoke(): String {
        val country = localizationRepository.appLanguage
        // Example: fr-FR gets its own form path, while pt-PT is not in the map and so gets the
        // en-US path.
        return "https://privacyportal-de.onetrust.com/webform/" + localeUrls.getOrDefault(country, defaultUrl)
    }
}
