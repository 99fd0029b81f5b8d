/*
 * Fetches the legal popups; this is one of the three parallel blocking startup fetches.
 */
package com.raldeno.farfetchshop.app

import com.raldeno.farfetchshop.legal.LegalPopupManager

internal suspend fun startLegalPopups() {
    LegalPopupManager.fetchLegalPopups()
}
