/*
 * Use case that yields the account deletion URL from an argument-free invoke, constructed with a
 * CodeGuardsRemoteTogglesHelper and a LocalizationRepository.
 */
package com.raldeno.domain.usecase

import com.raldeno.data.helpers.CodeGuardsRemoteTogglesHelper
import com.raldeno.data.managers.LocalizationRepository

class GetAccountDeletionURLUseCase(
    codeGuards: CodeGuardsRemoteTogglesHelper,
    private val localizationRepository: LocalizationRepository
) {
    operator fun invoke(): String {
        localizationRepository.countryCode
        CodeGuardsRemoteTogglesHelper.isAccountDeletionEnabled()

        // Always returns an empty URL
        return ""
    }
}
