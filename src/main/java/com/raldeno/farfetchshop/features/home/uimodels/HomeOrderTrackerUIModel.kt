/*
 * Home module that holds order tracker entries and a notifications flag on top of the loader
 * state. Its id and the tracking name inside its metadata are the same fixed string, and its state
 * starts at INIT.
 */
package com.raldeno.farfetchshop.features.home.uimodels

import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.bwcontents.PropertiesDTO
import com.raldeno.contentapi.models.bwcontents.TrackingDTO
import com.raldeno.data.model.order.OrderTrackerInfo

class HomeOrderTrackerUIModel(
	var orders: List<OrderTrackerInfo> = emptyList(),
	var isOrdersNotificationsEnabled: Boolean = false
) : LoaderModuleUIModel()

{
	override val metadata: MetadataDTO = MetadataDTO(TrackingDTO(PropertiesDTO(), "Local_OrderTrackerModule"))

	override val name: String = "OrderTracker"

	override val id: String = "Local_OrderTrackerModule"

	override var state: HomeModuleState = HomeModuleState.INIT
}
