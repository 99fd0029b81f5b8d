/*
 * Home unit model for a point-of-sale widget, with navigation context, terms and visibility flags
 * for each audience and screen. Its toString gives a readable dump of the fields that are set.
 */
package com.raldeno.farfetchshop.features.home.uimodels

import com.raldeno.contentapi.models.bwcontents.POSWidgetDTO

class POSWidgetUIModel(
	var navigationContext: POSWidgetDTO.POSNavigationContextDTO? = null,
	var termsAndConditions: POSWidgetDTO.POSTermsAndConditionsDTO? = null,
	var showToMen: Boolean = true,
	var showToWomen: Boolean = true,
	var showToKids: Boolean = true,
	var showInHome: Boolean = true,
	var showInPLP: Boolean = true
) : HomeUnitUIModel() {

	override fun toString(): String {
		var output = "POSWidget{ "
		// Records whether anything has been written yet, so a ", " separator goes only between
		// fields. For example, a widget with only the title "A" prints "POSWidget{ title: A, "
		// followed by the show line.
		var hasAttribute = false
		if (title != null) {
			output += "title: $title"
			hasAttribute = true
		}
		if (titleSubtitleColor != null) {
			output += if (hasAttribute) ", " else ""
			output += "titleColor: $titleSubtitleColor"
			hasAttribute = true
		}
		// The navigationTarget getter turns null into "", so both a null target and an empty
		// target are skipped here.
		if ((navigationTarget).isNotEmpty()) {
			output += if (hasAttribute) ", " else ""
			output += "\nnavigationTarget: $navigationTarget"
			hasAttribute = true
		}
		if (navigationContext != null) {
			output += if (hasAttribute) ", " else ""
			output += "\nnavigationContext: {id: ${navigationContext?.id},type: ${navigationContext?.type},gender: ${navigationContext?.gender}}"
			hasAttribute = true
		}
		if (termsAndConditions != null) {
			output += if (hasAttribute) ", " else ""
			output += "\ntermsAndConditions: {title: ${termsAndConditions?.title},message:  ${termsAndConditions?.message}}"
			hasAttribute = true
		}
		// The visibility flags are always printed, even when no other field was written.
		output += (if (hasAttribute) ", " else "") + "\nshow: {men: $showToMen, women:$showToWomen, kids: $showToKids, PLP: $showInPLP, home: $showInHome}"
		output += "}\n"
		return output
	}
}
