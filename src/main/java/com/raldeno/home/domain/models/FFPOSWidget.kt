/*
 * A home unit model for a POS widget. It holds navigation and terms data and five visibility
 * flags, and toString builds a readable, multi-line description of the values that are set.
 */
package com.raldeno.home.domain.models

import com.raldeno.contentapi.models.bwcontents.POSWidget

class FFPOSWidget : FFHomeUnit() {

    var navigationContext: POSWidget.NavigationContext? = null
    var termsAndConditions: POSWidget.TermsAndConditions? = null

    /**
     * All five flags start as true, so a new widget is visible everywhere until they are set.
     * POSWidgetMapper overwrites every flag from the source widget.
     */
    var showToMen = true
    var showToWomen = true
    var showToKids = true
    var showInHome = true
    var showInPLP = true

    override fun toString(): String = StringBuilder("POSWidget{ ").run {
        // hasPreviousField records whether something has already been written. A ", " separator is
        // added only before later entries, so a null field leaves no stray comma.
        var hasPreviousField = if (title != null) {
            append("title: ")
            append(title)
            true
        } else false

        if (titleSubtitleColor != null) {
            if (hasPreviousField) {
                append(", ")
            }
            append("titleColor: ")
            append(titleSubtitleColor)
            hasPreviousField = true
        }

        if (navigationTarget != null) {
            if (hasPreviousField) {
                append(", ")
            }
            append("\nnavigationTarget: ")
            append(navigationTarget)
            hasPreviousField = true
        }

        if (navigationContext != null) {
            if (hasPreviousField) {
                append(", ")
            }
            append("\nnavigationContext: ")
            // The !! is needed because navigationContext is a mutable var and cannot be
            // smart-cast. It was checked for null just above.
            append("{id: ")
                .append(navigationContext!!.id)
                .append(",type: ")
                .append(navigationContext!!.type)
                .append(",gender: ")
                .append(navigationContext!!.gender)
                .append('}')
            hasPreviousField = true
        }

        if (termsAndConditions != null) {
            if (hasPreviousField) {
                append(", ")
            }
            append("\ntermsAndConditions: ")
                .append("{title: ")
                .append(termsAndConditions!!.title)
                .append(",message: ")
                .append(" ")
                .append(termsAndConditions!!.message)
                .append('}')
            hasPreviousField = true
        }

        // The show block is always written, so it takes a separator whenever any optional field
        // came before it. For example, with a title of "Sale", no other optional fields and the
        // default flags, the result is "POSWidget{ title: Sale, \nshow: {men: true, women:true,
        // kids: true, PLP: true, home: true}}\n".
        if (hasPreviousField) {
            append(", ")
        }
        append("\nshow: {")
            .append("men: ")
            .append(showToMen)
            .append(", women:")
            .append(showToWomen)
            .append(", kids: ")
            .append(showToKids)
            .append(", PLP: ")
            .append(showInPLP)
            .append(", home: ")
            .append(showInHome)
            .append("}")
        // Closes the brace opened by "POSWidget{ " and ends the text with a newline.
        append("}\n")
    }.toString()

}
