/*
 * Builds the address of the account-deletion web form: a remote code-guard switch can supply the
 * whole address, and otherwise a base address is joined with a form path picked by the app
 * language.
 */
package com.raldeno.domain.usecase.deleteAccount

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.domain.di.annotations.UseCaseComponent

private const val url = "https://privacyportal-de.onetrust.com/webform/"

@UseCaseComponent
open class GetDeleteAccountUrlUseCase(
    private val localizationRepository: LocalizationRepository = with(DIFactory) {
        val instance = factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository
        checkInstance(instance, LocalizationRepository::class.java)
        /**
         * If the factory returns nothing of the required type, the as? cast yields null and
         * instance!! throws a NullPointerException.
         */
        instance!!
    },
    private val codeGuardService: CodeGuardsService = with(DIFactory) {
        val instance = factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService
        checkInstance(instance, CodeGuardsService::class.java)
        instance!!
    },
) {
    // Keys must match appLanguage exactly, including case; some languages share one path, for
    // example both Chinese locales map to the same entry.
    private val localeUrls = mapOf(
        "zh-HK" to "ONETRUST_ORG_ID/FORM_ID_ZH",
        "zh-CN" to "ONETRUST_ORG_ID/FORM_ID_ZH",
        "nl-NL" to "ONETRUST_ORG_ID/FORM_ID_NL",
        "da-DK" to "ONETRUST_ORG_ID/FORM_ID_DA",
        "en-GB" to "ONETRUST_ORG_ID/FORM_ID_EN",
        "en-US" to "ONETRUST_ORG_ID/FORM_ID_EN",
        "fr-FR" to "ONETRUST_ORG_ID/FORM_ID_FR",
        "de-DE" to "ONETRUST_ORG_ID/FORM_ID_DE",
        "it-IT" to "ONETRUST_ORG_ID/FORM_ID_IT",
        "ja-JP" to "ONETRUST_ORG_ID/FORM_ID_JA",
        "ko-KR" to "ONETRUST_ORG_ID/FORM_ID_KO",
        "sv-SE" to "ONETRUST_ORG_ID/FORM_ID_SV",
        "es-ES" to "ONETRUST_ORG_ID/FORM_ID_ES",
        "pt-BR" to "ONETRUST_ORG_ID/FORM_ID_PT_BR",
        "ru-RU" to "ONETRUST_ORG_ID/FORM_ID_RU",
        "es-MX" to "ONETRUST_ORG_ID/FORM_ID_ES_MX",
    )
    // Falls back to the en-US path; if that key were removed, orEmpty would leave only the base
    // address.
    private val defaultUrl = localeUrls["en-US"].orEmpty()

    open operator fun invoke(): String =
        if (codeGuardService.isAccountDeletionEnabled) {
            codeGuardService.getAccountDeletionURL()
        } else {
            val currentLanguage = localizationRepository.appLanguage
            // Example: appLanguage fr-FR appends the French form path, while en-AU has no key, so
            // the en-US path is used.
            url + (localeUrls[currentLanguage] ?: defaultUrl)
        }
}
