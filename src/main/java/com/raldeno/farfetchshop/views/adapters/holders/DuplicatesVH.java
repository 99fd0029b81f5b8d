/*
 * Caches a duplicate-offer row's boutique name, location and price views once per holder, so the
 * adapter binds each offer through these public fields.
 */
package com.raldeno.farfetchshop.views.adapters.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.views.ff.FFFontTextView;
import com.raldeno.farfetchshop.views.ff.FFPriceView;

public class DuplicatesVH extends RecyclerView.ViewHolder {

    public final FFFontTextView mBoutiqueNameTextView;
    public final FFFontTextView mBoutiqueLocationTextView;
    public final FFPriceView mPrice;

    public DuplicatesVH(View itemView) {
        super(itemView);
        // Each lookup is cast to a custom view type, so the layout must declare these ids with
        // matching view types.
        mBoutiqueNameTextView = (FFFontTextView) itemView.findViewById(R.id.duplicates_list_item_boutique_name);
        mBoutiqueLocationTextView = (FFFontTextView) itemView.findViewById(R.id.duplicates_list_item_boutique_location);
        mPrice = (FFPriceView) itemView.findViewById(R.id.duplicates_list_item_price);
    }
}
