/*
 * Returns true only for non-null, non-empty button text; whitespace-only text still counts.
 */
package com.raldeno.loyaltyslice.viewmodels.taskcenter

internal object TcButtonVisibilityCheck : (String?) -> Boolean {

    override fun invoke(targetButtonText: String?): Boolean {

        return targetButtonText != null && targetButtonText.isNotEmpty()
    }
}
