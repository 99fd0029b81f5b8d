/*
 * Base model for home-screen modules: each property defaults to empty text, ModuleType.UNDEFINED
 * or null, and subclasses override the ones they supply, such as fixed ids and metadata.
 */
package com.raldeno.farfetchshop.features.home.uimodels

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.ModuleType
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO
import com.raldeno.domainmodels.content.Reference

open class HomeModuleUI {

	open var title: String = ""
		get() = field

	open val type: ModuleType = ModuleType.UNDEFINED
		get() = field

	open val name: String = ""

	/**
	 * Stays -1 until a caller assigns an index.
	 */
	open var splitModuleIndex: Int = -1

	open val id: String
		get() = ""

	open val metadata: MetadataDTO?
		get() = null

	open val reference: Reference?
		get() = null

	open val cta: CtaDTO?
		get() = null
}
