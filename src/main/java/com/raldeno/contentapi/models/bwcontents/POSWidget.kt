/*
 * Holds a CMS widget's title, colour, navigation target and context, optional terms, and five
 * visibility flags that default to true. The nullable fields start unset, and toString lists only
 * the ones that are set, then always the visibility flags, with the nested NavigationContext and
 * TermsAndConditions shown inline.
 */
package com.raldeno.contentapi.models.bwcontents

import com.raldeno.contentapi.utils.NavigationContextType

class POSWidget : CMSComponent() {
    var title: String? = null
    var titleSubtitleColor: String? = null
    var navigationTarget: String? = null
    var navigationContext: NavigationContext? = null
    var termsAndConditions: TermsAndConditions? = null
    var showToMen = true
    var showToWomen = true
    var showToKids = true
    var showInHome = true
    var showInPLP = true

    override fun toString(): String {
        var posString = "POSWidget{"
        // hasSet records whether anything has been appended yet, so each later part gets a leading
        // comma only when something comes before it; for example, with only navigationTarget set
        // the output begins 'POSWidget{navigationTarget: x, show: {'.
        var hasSet = false

        title?.let {
            posString += "title: $title"
            hasSet = true
        }

        titleSubtitleColor?.let {
            val separator = if (hasSet) ", " else ""
            posString += "$separator" + "titleColor: $titleSubtitleColor"
            hasSet = true
        }

        navigationTarget?.let {
            val separator = if (hasSet) ", " else ""
            posString += "$separator" + "navigationTarget: $navigationTarget"
            hasSet = true
        }

        navigationContext?.let {
            val separator = if (hasSet) ", " else ""
            posString += "$separator" + "navigationContext: {id: ${navigationContext!!.id},type: ${navigationContext!!.type},gender: ${navigationContext!!.gender}}"
            hasSet = true
        }

        termsAndConditions?.let {
            val separator = if (hasSet) ", " else ""
            posString += "$separator" + "termsAndConditions: {title: ${termsAndConditions!!.title},message:  ${termsAndConditions!!.message}}"
            hasSet = true
        }

        // The show block is appended in every case, so the output is never just 'POSWidget{'.
        val separator = if (hasSet) ", " else ""
        posString += "$separator" + "show: {men: $showToMen, women:" + "$showToWomen, kids: $showToKids, PLP: $showInPLP, home: $showInHome}"

        return posString
    }

    data class NavigationContext(val type: NavigationContextType?, val id: Int, val gender: Int)

    data class TermsAndConditions(
        val title: String,
        val message: String
    )
}
