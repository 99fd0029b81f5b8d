/*
 * Mutable home unit model whose equality and hashing cover the display and navigation fields but
 * not position or the unit identifiers. The navigation target is kept privately as nullable and
 * exposed through a property that never returns null and trims what is assigned.
 */
package com.raldeno.farfetchshop.features.home.uimodels

import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domainmodels.content.FFModel
import java.util.Objects

open class HomeUnitUIModel

	(
	var id: Int = 0,
	var title: String? = null,
	var customType: String? = null,
	var subtitle: String? = null,
	var titleSubtitleColor: String? = null,
	var searchType: String = "",
	private var mNavigationTarget: String? = null,
	var searchId: String = "",
	searchQuery: FFSearchQuery? = null,
	var relativeId: Int = 0,
	var position: Int = 0,
	var unitId: String? = null,
	var unitName: String? = null,
	var unitType: String? = null,
	var productUnitType: String? = null
) : FFModel() {

	override fun equals(o: Any?): Boolean {
		if (this === o) {
			return true
		}
		// Comparing runtime classes means a subclass instance such as POSWidgetUIModel never
		// equals a plain HomeUnitUIModel, even with identical fields.
		if (o == null || javaClass != o.javaClass) {
			return false
		}
		val homeUnitUIModel = o as HomeUnitUIModel

		return (id == homeUnitUIModel.id && searchId == homeUnitUIModel.searchId && relativeId == homeUnitUIModel.relativeId && customType == homeUnitUIModel.customType && title == homeUnitUIModel.title && subtitle == homeUnitUIModel.subtitle &&
			titleSubtitleColor == homeUnitUIModel.titleSubtitleColor && searchType == homeUnitUIModel.searchType && mNavigationTarget == homeUnitUIModel.mNavigationTarget)
	}

	// Delegates to equals here, so subclasses that override it decide what counts as matching
	// summary content.
	open fun equalsSummaryContent(o: Any?): Boolean {
		return equals(o)
	}

	override fun hashCode(): Int {
		// Hashes a subset of the fields that equals compares, since relativeId is left out, so
		// objects that are equal still get the same hash.
		return Objects.hash(id, customType, title, subtitle, titleSubtitleColor, searchType, mNavigationTarget, searchId)
	}

	var searchQuery: FFSearchQuery? = searchQuery
		get() = field

	override fun toString(): String {
		return ((super.toString() + " - " + customType + " - " + searchId).toString() + " - " + title) + "\n"
	}

	// Reads null as an empty string. Values given to the constructor are stored untrimmed, because
	// only this setter trims.
	var navigationTarget: String
		get() = mNavigationTarget ?: ""
		set(navigationTarget) {
			// Strips leading and trailing characters up to the space code, so " /sale\n" is stored
			// as "/sale".
			mNavigationTarget = navigationTarget.trim { it <= ' ' }
		}
}
