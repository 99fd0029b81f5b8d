/*
 * Renders the empty-bag row as an action banner whose texts and single button depend on whether
 * the user is signed in. bind hands the row's Data to setupView, which picks one of two setups.
 * The button click goes to the adapter-level callback given at construction, not to the callback
 * passed into bind.
 */
package com.raldeno.farfetchshop.features.bag.components.viewholders

import android.view.ViewGroup

import com.raldeno.branding.ds.banner.DSActionBanner
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.features.bag.components.BagAdapter

class BagEmptyVH(
    val view: ViewGroup,
    val adapterCallback: BagAdapter.Callback,
) : BagVH<BagEmptyVH.Data, BagVH.Callback>(view) {

    override fun bind(item: Data, callback: BagVH.Callback) {
        // If the holder's view is not a DSActionBanner, the safe cast yields null and setupView
        // leaves the row untouched.
        setupView(item, view as? DSActionBanner)
    }

    fun setupView(item: Data, view: DSActionBanner?) {
        view?.let {
            if (item.isUserSignedIn) {
                val cta = getString(R.string.get_inspired_container_cta)

                view.setup(
                    getString(R.string.bag_container_empty_message),
                    getString(R.string.bag_container_empty_description),
                    cta,
                    onFirstCtaClickListener = { adapterCallback.onGetInspiredClick() }
                )
            } else {
                view.setup(
                    getString(R.string.bag_container_empty_message),
                    getString(R.string.sign_in_container_empty_bag_description),
                    getString(R.string.sign_in_container_sign_in),
                    onFirstCtaClickListener = { adapterCallback.onSignInButtonClicked() }
                )
            }
        }
    }

    class Data(val isUserSignedIn: Boolean) : BagVH.RowData(BagVH.RowType.EMPTY_BAG)
}
