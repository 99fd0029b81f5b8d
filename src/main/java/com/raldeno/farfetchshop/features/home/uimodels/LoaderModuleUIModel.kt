/*
 * Adds a mutable load state starting at INIT, a list of child products and a recommendation id to
 * the base module model.
 */
package com.raldeno.farfetchshop.features.home.uimodels

import com.raldeno.domainmodels.content.FFHomeUnitProduct

abstract class LoaderModuleUIModel() : HomeModuleUI() {
	open var state: HomeModuleState = HomeModuleState.INIT
	open var children: List<FFHomeUnitProduct> = emptyList()
	var recommendationId: String = ""
}
