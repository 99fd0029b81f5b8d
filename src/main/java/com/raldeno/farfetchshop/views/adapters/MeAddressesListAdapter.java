/*
 * Shows the user's saved addresses as cards, labels the current shipping and billing addresses,
 * and forwards edit taps to a listener. The current ids are held in two fields. Each add or update
 * reorders the list so the current addresses sit at the top, and the other methods that change the
 * list or the ids refresh the whole list. Binding compares each address id with the fields, and an
 * edit tap reads them again when it fires.
 */
package com.raldeno.farfetchshop.views.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.RequestManager;
import com.raldeno.branding.widgets.FFbAddressCard;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.helpers.AddressesHelper;
import com.raldeno.farfetchshop.views.adapters.holders.MeAddressesVH;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFHeaderFooterRecyclerAdapter;
import com.raldeno.sdk.models.addresses.FlatAddress;

import java.util.Iterator;

public class MeAddressesListAdapter extends FFHeaderFooterRecyclerAdapter<MeAddressesVH, FlatAddress> {

    /**
     * Ids of the current shipping and billing addresses. While a field is null, or holds an id
     * that no item has, no card gets that label.
     */
    private String shippingAddressId;
    private String billingAddressId;

    private OnEditAddressClickListener editAddressClickListener = null;

    public MeAddressesListAdapter(Context context, RequestManager requestManager) {
        super(context, requestManager);
    }

    private boolean isCurrentBillingAddress(String addressId) {
        return billingAddressId != null && billingAddressId.equals(addressId);
    }

    private boolean isCurrentShippingAddress(String addressId) {
        return shippingAddressId != null && shippingAddressId.equals(addressId);
    }

    /**
     * Here the flags can only set an id; a false flag leaves any existing current id unchanged.
     */
    public void addAddress(FlatAddress address, boolean isCurrentShippingAddress, boolean isCurrentBillingAddress) {
        if (isCurrentBillingAddress) {
            billingAddressId = address.getId();
        }
        if (isCurrentShippingAddress) {
            shippingAddressId = address.getId();
        }

        // The duplicate check uses FlatAddress.equals. A new address goes to the top, and then the
        // current addresses are moved above it.
        if (!mItems.contains(address)) {
            mItems.add(0, address);
        }

        moveCurrentAddressesToTop();

        notifyDataSetChanged();
    }

    public void deleteAddress(String addressId) {
        int position = 0;
        for (int i = 0; i < mItems.size(); i++) {
            FlatAddress address = mItems.get(i);
            if (address != null) {
                // Ids are matched here ignoring case, unlike the exact equals used when reordering
                // and labelling.
                if (address.getId().compareToIgnoreCase(addressId) == 0) {
                    position = i;
                    break;
                }
            }
        }
        mItems.remove(position);

        notifyDataSetChanged();
    }

    public void deleteCurrentBillingAddress() {
        billingAddressId = "";
        notifyDataSetChanged();
    }

    public void deleteCurrentShippingAddress() {
        shippingAddressId = "";
        notifyDataSetChanged();
    }

    public void setCurrentBillingAddress(String billingAddressId) {
        this.billingAddressId = billingAddressId;
        notifyDataSetChanged();
    }

    public void setCurrentShippingAddress(String shippingAddressId) {
        this.shippingAddressId = shippingAddressId;
        notifyDataSetChanged();
    }

    public void setEditAddressClickListener(OnEditAddressClickListener editAddressClickListener) {
        this.editAddressClickListener = editAddressClickListener;
    }

    public void updateAddress(FlatAddress address,
                              boolean isCurrentShippingAddress,
                              boolean isCurrentBillingAddress,
                              boolean hadShippingAddress,
                              boolean hadBillingAddress) {
        int position = 0;
        for (int i = 0; i < mItems.size(); i++) {
            FlatAddress flatAddress = mItems.get(i);
            if (flatAddress != null) {
                if (flatAddress.getId().compareToIgnoreCase(address.getId()) == 0) {
                    position = i;
                    break;
                }
            }
        }
        // A true hadBillingAddress clears the billing marker and wins over
        // isCurrentBillingAddress, so the updated address can become the billing one only when it
        // is false. Shipping follows the same rule.
        if (hadBillingAddress) {
            deleteCurrentBillingAddress();
        } else if (isCurrentBillingAddress) {
            billingAddressId = address.getId();
        }
        if (hadShippingAddress) {
            deleteCurrentShippingAddress();
        } else if (isCurrentShippingAddress) {
            shippingAddressId = address.getId();
        }

        // The edited address is taken out of its old slot and reinserted at the top, and then the
        // current addresses are lifted above it.
        mItems.remove(position);
        mItems.add(0, address);

        moveCurrentAddressesToTop();
        notifyDataSetChanged();
    }

    @Override
    protected void viewHolderBinding(MeAddressesVH holder, int position) {
        FlatAddress address = getItem(position);
        holder.mCell.setAddress(AddressesHelper.addressesInfoToSpannedString(address));

        String id = address.getId();

        // The checks run from most to least specific, so an address that is both shipping and
        // billing gets the combined label rather than only one of them.
        if (shippingAddressId != null && billingAddressId != null && isCurrentBillingAddress(id) && isCurrentShippingAddress(id)) {
            holder.showExtraInfo(R.string.me_addresses_preferred_shipping_and_billing, true);
        } else if (billingAddressId != null && isCurrentBillingAddress(id)) {
            holder.showExtraInfo(R.string.me_addresses_preferred_billing, true);
        } else if (shippingAddressId != null && isCurrentShippingAddress(address.getId())) {
            holder.showExtraInfo(R.string.me_addresses_preferred_shipping, true);
        } else {
            holder.hideExtraInfo();
        }

        holder.mCell.setEditText(R.string.me_address_book_edit);
        // The listener gets the shipping and billing state at tap time, not bind time, because the
        // lambda runs the checks only when clicked.
        holder.mCell.setEditClickListener(v -> {
            if (editAddressClickListener != null) {
                editAddressClickListener.onEditAddressClick(address, isCurrentShippingAddress(id), isCurrentBillingAddress(id));
            }
        });
    }

    @Override
    public MeAddressesVH viewHolderCreation(ViewGroup parent, int viewType) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        FFbAddressCard ffbAddressCard = new FFbAddressCard(parent.getContext());
        ffbAddressCard.setLayoutParams(params);
        // Cards are built in code at full parent width and content height, with a bottom-line
        // background that has no ripple.
        ffbAddressCard.setBackground(parent.getResources().getDrawable(R.drawable.ffb_bg_secondary_light_bottom_line_margins_without_ripple));
        return new MeAddressesVH(ffbAddressCard);
    }

    /**
     * Takes the current addresses out of the list and reinserts them at the front, shipping first
     * and billing second. For items A, B, C with billing B and shipping C, B and C are removed. B
     * is then added at 0, giving B, A, and C is added at 0, giving C, B, A. An address that
     * matches both ids is removed on its own, ends the scan, and is placed first alone.
     */
    private void moveCurrentAddressesToTop() {
        FlatAddress currentShippingAddress = null;
        FlatAddress currentBillingAddress = null;
        FlatAddress shippingAndBillingAddress = null;
        Iterator<FlatAddress> iterator = mItems.iterator();
        while (iterator.hasNext()) {
            FlatAddress flatAddress = iterator.next();

            if (flatAddress.getId().equals(shippingAddressId) && flatAddress.getId().equals(billingAddressId)) {
                shippingAndBillingAddress = flatAddress;
                iterator.remove();
                break;
            }

            if (flatAddress.getId().equals(shippingAddressId)) {
                currentShippingAddress = flatAddress;
                iterator.remove();
            }

            if (flatAddress.getId().equals(billingAddressId)) {
                currentBillingAddress = flatAddress;
                iterator.remove();
            }
        }

        if (shippingAndBillingAddress != null) {
            mItems.add(0, shippingAndBillingAddress);
        } else {
            if (currentBillingAddress != null) {
                mItems.add(0, currentBillingAddress);
            }
            if (currentShippingAddress != null) {
                mItems.add(0, currentShippingAddress);
            }
        }
    }

    public interface OnEditAddressClickListener {

        void onEditAddressClick(final FlatAddress address, boolean isCurrentShippingAddress, boolean isCurrentBillingAddress);
    }
}
