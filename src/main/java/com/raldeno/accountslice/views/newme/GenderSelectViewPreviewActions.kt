/*
 * No-op GenderSelectActions so the preview renders without real handlers.
 */
package com.raldeno.accountslice.views.newme

import com.raldeno.appservice.models.GenderType

internal class GenderSelectViewPreviewActions : GenderSelectActions {
    override fun selectGender(type: GenderType) = Unit
    override fun close() = Unit
}
