/*
 * Shows a sign-in banner to guest shoppers as a bag row, filling a DSActionBanner with fixed
 * strings and sending its button tap to the adapter callback given at construction.
 */
package com.raldeno.farfetchshop.features.bag.components.viewholders

import com.raldeno.branding.ds.banner.DSActionBanner
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.features.bag.components.BagAdapter

class BagSignInVH(val view: DSActionBanner, private val adapterCallback: BagAdapter.Callback) :
    BagVH<BagSignInVH.Data, BagVH.Callback>(view) {

    override fun bind(item: Data, callback: Callback) {
        view.setup(
            body = getString(R.string.bag_sign_in),
            firstCta = getString(R.string.sign_in_container_sign_in),
            onFirstCtaClickListener = { adapterCallback.onSignInButtonClicked() }
        )
    }

    /**
     * Data has no fields, so the row type alone identifies this row.
     */
    class Data : RowData(RowType.SIGN_IN_GUEST)
}
