/*
 * Callbacks GenderSelectView fires for gender row choice and the close icon.
 */
package com.raldeno.accountslice.views.newme

import com.raldeno.appservice.models.GenderType

interface GenderSelectActions {
    fun selectGender(type: GenderType)
    fun close()
}
