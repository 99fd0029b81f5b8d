/*
 * Sign-in banner home module with a fixed id that is reused as the tracking name in its metadata.
 * Its state starts at INIT, and the nested listener declares one callback for sign-in and one for
 * account creation.
 */
package com.raldeno.farfetchshop.features.home.uimodels

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.bwcontents.PropertiesDTO
import com.raldeno.contentapi.models.bwcontents.TrackingDTO

class HomeSignInUIModel : LoaderModuleUIModel()
{
	override val metadata: MetadataDTO = MetadataDTO(TrackingDTO(PropertiesDTO(), "Local_LoginActionBannerModule"))

	override val name: String = "Login"

	override val id: String = "Local_LoginActionBannerModule"

	override var state: HomeModuleState = HomeModuleState.INIT

	interface OnSignInUnitClickListener
	{
		fun onSignInClick()

		fun onCreateAccountClick()
	}
}
