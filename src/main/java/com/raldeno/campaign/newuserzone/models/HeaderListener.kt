/*
 * Extends PromotionListener with a callback that receives a URL string to open.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.pandakit.uimodel.PromotionListener

interface HeaderListener: PromotionListener {
    fun openUrl(url: String)
}
