/*
 * Lists the other boutiques that offer a product, with each row pairing a merchant with its price.
 * A row is filled only when the pair, the merchant, its name and its address are all present. The
 * price is set only when the price half of the pair is present too.
 */
package com.raldeno.farfetchshop.views.adapters;

import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.views.adapters.holders.DuplicatesVH;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.price.ProductPrice;

public class DuplicatesListAdapter extends FFBaseRecyclerAdapter<DuplicatesVH, Pair<Merchant, ProductPrice>> {

    public DuplicatesListAdapter() {
        super();
    }

    @Override
    protected void viewHolderBinding(DuplicatesVH holder, int position) {
        Pair<Merchant, ProductPrice> boutiqueProductPair = getItem(position);

        if (boutiqueProductPair != null && boutiqueProductPair.first != null && boutiqueProductPair.first.getName() != null && boutiqueProductPair.first.getAddress() != null) {
            holder.mBoutiqueNameTextView.setText(boutiqueProductPair.first.getName());
            holder.mBoutiqueLocationTextView.setText(formatLocation(boutiqueProductPair.first.getAddress()));
            if (boutiqueProductPair.second != null) {
                // Formats the price in the product-listing page context, using the country code
                // from LocalizationManager.
                holder.mPrice.setPrice(boutiqueProductPair.second, com.raldeno.common.Constants.AppPage.PLP, LocalizationManager.getInstance().getCountryCode(), "");
            }
        }
    }

    @Override
    public DuplicatesVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.duplicates_list_item, parent, false);
        return new DuplicatesVH(v);
    }

    /**
     * Joins the city and country names with a comma, so a city Porto in Portugal gives "Porto,
     * Portugal".
     */
    private String formatLocation(FlatAddressViewModel address) {
        return address.getCity().getName() + ", " + address.getCountry().getName();
    }
}
