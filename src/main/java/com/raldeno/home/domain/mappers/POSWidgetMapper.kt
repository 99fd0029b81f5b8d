/*
 * Turns a content Page into a list of home POS widget models. Only the first CMS content entry is
 * read, and each of its components is copied field by field into a new FFPOSWidget, kept in
 * component order. A page with no content entries gives an empty list.
 */
package com.raldeno.home.domain.mappers

import com.raldeno.contentapi.models.bwcontents.POSWidget
import com.raldeno.contentapi.models.bwcontents.Page
import com.raldeno.domain.mappers.BaseMapper
import com.raldeno.home.domain.models.FFPOSWidget

class POSWidgetMapper : BaseMapper<Page, List<FFPOSWidget>>() {

    @Throws(NullPointerException::class)
    override fun map(fromObject: Page): List<FFPOSWidget> = mutableListOf<FFPOSWidget>().apply {
        if (fromObject.cmsContentList.isNotEmpty()) {
            // Any content entries after the first are ignored.
            val cmsContent = fromObject.cmsContentList[0]
            cmsContent.component.forEach {
                // Every component must be a POSWidget. Any other type fails this cast with
                // ClassCastException, and the whole mapping stops.
                val posWidget = it as POSWidget
                FFPOSWidget().apply {
                    customType = posWidget.customType
                    title = posWidget.title
                    titleSubtitleColor = posWidget.titleSubtitleColor
                    navigationTarget = posWidget.navigationTarget
                    navigationContext = posWidget.navigationContext
                    termsAndConditions = posWidget.termsAndConditions
                    showToMen = posWidget.showToMen
                    showToWomen = posWidget.showToWomen
                    showToKids = posWidget.showToKids
                    showInHome = posWidget.showInHome
                    showInPLP = posWidget.showInPLP
                }.run(this::add)
            }
        }
    }
}
