package com.raldeno.farfetchshop.features.bag.components.viewholders

import com.raldeno.branding.bag.FFbBagDivider

class BagDividerVH(view: FFbBagDivider) : BagVH<BagDividerVH.Data, BagVH.Callback>(view) {

	override fun bind(item: Data, callback: Callback) {
		// No data is needed to be bound in a divider
	}

	/**
	 * Holds no fields, and only its DIVIDER row type sets it apart.
	 */
	class Data : BagVH.RowData(BagVH.RowType.DIVIDER)
}
