/*
 * Returns the account deletion URL held by the remote toggles helper, read again on every invoke.
 */
package com.raldeno.domain.usecase.deleteAccount

import com.raldeno.data.helpers.CodeGuardsRemoteTogglesHelper

class GetDeleteAccountUrlSTORMUseCase(
    codeGuard: CodeGuardsRemoteTogglesHelper
) : GetDeleteAccountUrlUseCase() {

    override fun invoke(): String {
        return CodeGuardsRemoteTogglesHelper.accountDeletionURL
    }
}
