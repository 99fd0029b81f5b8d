/*
 * Describes a point-of-sale widget component: its title, colour, navigation target and context,
 * optional terms, and flags for which genders and pages show it. toString writes only the optional
 * parts that are non-null, in a fixed order. A flag records whether anything has been written yet,
 * so that a comma goes before every part after the first.
 */
package com.raldeno.contentapi.models.bwcontents

import com.raldeno.contentapi.utils.NavigationContextType

class POSWidgetDTO: ComponentDTO() {
    var title: String? = null
    var titleSubtitleColor: String? = null
    var navigationTarget: String? = null
    var termsAndConditions: POSTermsAndConditionsDTO? = null
    var navigationContext: POSNavigationContextDTO? = null
    /**
     * All five visibility flags default to true, so the widget is shown to every gender and on
     * both pages unless a flag is set to false.
     */
    var showToMen: Boolean = true
    var showToWomen: Boolean = true
    var showToKids: Boolean = true
    var showInHome: Boolean = true
    var showInPLP: Boolean = true

    data class POSNavigationContextDTO(
        val type: NavigationContextType?,
        val id: Int,
        val gender: Int)

    data class POSTermsAndConditionsDTO(
        val title: String,
        val message: String)

    override fun toString(): String {
        var logStr = "POSWidget{"
        var objectsAreAdded = false
        if (title!=null) {
            logStr += "title: $title"
            objectsAreAdded = true
        }

        if (titleSubtitleColor!=null) {
            // The titleSubtitleColor field is logged under the label titleColor.
            logStr += "${if (objectsAreAdded) ", " else ""}" + "titleColor: ${this.titleSubtitleColor}"
            objectsAreAdded = true
        }

        if (navigationTarget!=null) {
            logStr += "${if (objectsAreAdded) ", " else ""}" + "navigationTarget: $navigationTarget"
            objectsAreAdded = true
        }

        /**
         * Writes the context as {id, type, gender}, with no space after the commas.
         */
        navigationContext?.let {
            logStr += "${if (objectsAreAdded) ", " else ""}" + "navigationContext: " +
                    "{id: ${it.id}," +
                    "type: ${it.type}," +
                    "gender: ${it.gender}}"
            objectsAreAdded = true
        }

        termsAndConditions?.let{
            logStr += "${if (objectsAreAdded) ", " else ""}" + "termsAndConditions: " +
                    "{title: ${it.title}," +
                    "message:  ${it.message}}"
            objectsAreAdded = true
        }

        /**
         * The show part is always appended. With only the title "X" set, the result is
         * "POSWidget{title: X, show: {men: true, women:true, kids: true, PLP: true, home: true}".
         */
        logStr += "${if (objectsAreAdded) ", " else ""}" + "show: " +
                "{men: $showToMen, women:$showToWomen, kids: $showToKids, " +
                "PLP: $showInPLP, home: $showInHome}"

        return logStr
    }
}
