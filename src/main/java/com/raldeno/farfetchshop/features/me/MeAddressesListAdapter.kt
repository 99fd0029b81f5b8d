/*
 * Backs the address list in the Me section, where each row shows one FlatAddressDTO with a badge
 * for the preferred shipping and billing addresses, an edit action and a swipe-to-delete action,
 * both forwarded to editAddressClickListener. The two preferred ids are adapter state. They drive
 * both the badge chosen in viewHolderBinding and the order set by prioritizeCurrentAddresses. The
 * add and update paths change those ids and mItems, then reorder before notifyDataSetChanged, so
 * the preferred addresses sit at the top.
 */
package com.raldeno.farfetchshop.features.me

import android.content.Context
import android.view.ViewGroup
import com.raldeno.core.images.ImageLoader
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getColor
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.features.addresses.AddressesHelper
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFHeaderFooterRecyclerAdapter
import com.raldeno.sdk.models.addresses.FlatAddressDTO

class MeAddressesListAdapter(
    context: Context?,
    imageLoader: ImageLoader?,
    showSliderAnimation: Boolean
) :
    FFHeaderFooterRecyclerAdapter<MeAddressesVH, FlatAddressDTO>(context, imageLoader) {

    /**
     * Used up by the first holder created, so at most one row per adapter gets the slider
     * animation.
     */
    private var sliderAnimationPending = showSliderAnimation
    var editAddressClickListener: OnAddressClickListener? = null
    private var currentShippingAddressId: String? = null
    private var currentBillingAddressId: String? = null

    override fun viewHolderCreation(parent: ViewGroup, viewType: Int): MeAddressesVH {
        val viewHolder = if (sliderAnimationPending) {
            sliderAnimationPending = false
            MeAddressesVH(parent, true)
        } else {
            MeAddressesVH(parent, false)
        }
        return viewHolder
    }

    override fun viewHolderBinding(holder: MeAddressesVH?, position: Int) {
        val item = getItem(position)
        holder?.apply {
            val addressId = item!!.id
            cell.setAddress(AddressesHelper.addressesInfoToSpannedString(item))

            // Checked in order: an address that is both shipping and billing gets the combined
            // label, otherwise billing is checked before shipping; with shipping=A and billing=B,
            // row A gets the shipping label and row B the billing label.
            if (currentShippingAddressId != null && currentBillingAddressId != null
                && currentBillingAddressId == addressId!! && currentShippingAddressId == addressId
            ) {
                showExtraInfo(R.string.me_addresses_preferred_shipping_and_billing, true)
            } else if (currentBillingAddressId != null && currentBillingAddressId == addressId!!) {
                showExtraInfo(R.string.me_addresses_preferred_billing, true)
            } else if (currentShippingAddressId != null && currentShippingAddressId == item.id) {
                showExtraInfo(R.string.me_addresses_preferred_shipping, true)
            } else {
                hideExtraInfo()
            }

            //Edit
            cell.setEditText(R.string.me_address_book_edit)
            // The lambda reads the preferred ids when tapped, not when bound, so the flags reflect
            // changes made after binding.
            cell.setEditClickListener {
                editAddressClickListener?.onEditAddressClick(
                    item,
                    addressId == currentShippingAddressId,
                    addressId == currentBillingAddressId
                )
            }

            //Delete
            swipeView.resetView()

            // Holders are reused, so the swipe view is reset above before the delete action is set
            // up again; the position passed on is the one from this bind.
            swipeView.setupPrimaryAction(
                getString(R.string.recent_search_delete),
                com.raldeno.branding.R.color.text3.getColor(),
                com.raldeno.branding.R.color.error1.getColor(),
                com.raldeno.branding.R.color.error1.getColor()
            ) {
                editAddressClickListener?.onDeleteAddressClick(item, position)
                true
            }
        }
    }

    /**
     * Moves the preferred addresses to the front of mItems, shipping first and then billing.
     * Example: [A, B, C] with shipping C and billing A removes A and C to leave [B], then becomes
     * [A, B] and finally [C, A, B]. An address that is both stops the scan and goes alone to index
     * 0. The adapter is not notified here; callers do that.
     */
    fun prioritizeCurrentAddresses() {
        var shipping: FlatAddressDTO? = null
        var fullAddress: FlatAddressDTO? = null
        var billing: FlatAddressDTO? = null
        with(mItems.iterator()) {
            while (hasNext()) {
                // Null entries are skipped and keep their place.
                val curr = next() ?: continue
                if (curr.id == currentShippingAddressId && curr.id == currentBillingAddressId) {
                    remove()
                    fullAddress = curr
                    break
                } else if (curr.id == currentShippingAddressId) {
                    remove()
                    shipping = curr
                } else if (curr.id == currentBillingAddressId) {
                    remove()
                    billing = curr
                }
            }
        }

        if (fullAddress != null) {
            mItems.add(0, fullAddress!!)
        } else {
            // Billing is added first so that the shipping address ends up on top
            if (billing != null) {
                mItems.add(0, billing!!)
            }
            if (shipping != null) {
                mItems.add(0, shipping!!)
            }
        }
    }

    /**
     * The ids are set before reordering so a flagged new address moves to the top; an address the
     * list already contains, by its equals, is not added twice.
     */
    fun addAddress(
        newAddress: FlatAddressDTO,
        isPreferredShippingAddress: Boolean,
        isPreferredBillingAddress: Boolean
    ) {
        if (isPreferredBillingAddress) {
            currentBillingAddressId = newAddress.id
        }
        if (isPreferredShippingAddress) {
            currentShippingAddressId = newAddress.id
        }
        if (!mItems.contains(newAddress)) {
            mItems.add(0, newAddress)
        }

        prioritizeCurrentAddresses()
        notifyDataSetChanged()
    }

    /**
     * Removes only the first item whose id matches ignoring case, and leaves the preferred ids as
     * they are; addressId must be non-null once a non-null item is compared.
     */
    fun deleteAddress(addressId: String?) {
        // Find and remove the address from the list
        var index = -1
        for (i in 0 until mItems.size) {
            if (mItems[i]?.let { it.id.compareTo(addressId!!, ignoreCase = true) == 0 } == true) {
                index = i
                break
            }
        }
        // Notify the changes to the adapter
        if (index >= 0) {
            notifyDataSetChanged()
            mItems.removeAt(index)
            notifyDataSetChanged()
        }
    }

    /**
     * Overwrites the billing id and redraws the rows; the order of mItems is not changed.
     */
    fun deleteCurrentBillingAddress(){
        currentBillingAddressId = ""
        notifyDataSetChanged()
    }

    fun deleteCurrentShippingAddress(){
        currentShippingAddressId = ""
        notifyDataSetChanged()
    }

    /**
     * For each id, the deletion flag takes precedence over the preferred flag. The list is
     * rewritten only when an item with the same id, ignoring case, exists: that item is removed,
     * the new address goes to index 0 and the list is reordered. With no match the ids can still
     * change, but only the deleteCurrent calls redraw.
     */
    fun updateAddress(
        newAddress: FlatAddressDTO,
        isPreferredShippingAddress: Boolean,
        isPreferredBillingAddress: Boolean,
        wasCurrentShippingAddressDeleted:Boolean,
        wasCurrentBillingAddressDeleted: Boolean,
    ) {
        var index = -1

        // Find the address to be replaced
        for (i in 0 until mItems.size) {
            if (mItems[i]?.let { it.id.compareTo(newAddress.id, ignoreCase = true) == 0 } == true) {
                index = i
                break
            }
        }

        // Update if the address is current
        if (wasCurrentBillingAddressDeleted) {
            deleteCurrentBillingAddress()
        } else if (isPreferredBillingAddress) {
            currentBillingAddressId = newAddress.id
        }
        if (wasCurrentShippingAddressDeleted) {
            deleteCurrentShippingAddress()
        } else if (isPreferredShippingAddress) {
            currentShippingAddressId = newAddress.id
        }

        // Replace the address and notify the changes to the adapter
        if (index >= 0) {
            mItems.removeAt(index)
            mItems.add(0, newAddress)
            prioritizeCurrentAddresses()
            notifyDataSetChanged()
        }
    }

    /**
     * Only sets the id and redraws; a new order needs prioritizeCurrentAddresses.
     */
    fun setCurrentBillingAddress(addressId: String?) {
        currentBillingAddressId = addressId
        notifyDataSetChanged()
    }

    fun setCurrentShippingAddress(addressId: String?) {
        currentShippingAddressId = addressId
        notifyDataSetChanged()
    }

    override fun getViewHolderPosition(position: Int): Int {
        return super.getViewHolderPosition(position)
    }

    /**
     * Receives row actions; viewPosition is the position at bind time, and the edit flags tell
     * whether the address matched the preferred ids when tapped.
     */
    interface OnAddressClickListener {
        fun onEditAddressClick(
            address: FlatAddressDTO?,
            isPreferredShipping: Boolean,
            isPreferredBilling: Boolean
        )

        fun onDeleteAddressClick(address: FlatAddressDTO?, viewPosition: Int)
    }

}
