/*
 * Builds an address card row for the profile addresses list and appends an extra-info strip under
 * the address details. The strip is added once, at construction, so it is reused across binds
 * rather than added again. Callers toggle it through the hide and show methods.
 */
package com.raldeno.farfetchshop.views.adapters.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raldeno.branding.widgets.FFbAddressCard;
import com.raldeno.branding.widgets.FFbCardExtraInfo;
import com.raldeno.farfetchshop.R;

/**
 * ViewHolder for Me Page's Addresses list
 */
public class MeAddressesVH extends RecyclerView.ViewHolder {

    public final FFbAddressCard mCell;

    public final FFbCardExtraInfo mExtraInfoLayout;

    public MeAddressesVH(View itemView) {
        super(itemView);
        mCell = (FFbAddressCard) itemView;

        // Created in code with the row's context rather than inflated from the layout.
        mExtraInfoLayout = new FFbCardExtraInfo(itemView.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin of the small spacing dimension separates the strip from the address
        // lines; getDimension returns pixels as a float, truncated here.
        params.setMargins(0, (int)itemView.getContext().getResources().getDimension(R.dimen.spacing_S), 0, 0);
        mExtraInfoLayout.setLayoutParams(params);
        LinearLayout addressInfoLayout = (LinearLayout) mCell.findViewById(R.id.address_info_layout);
        addressInfoLayout.addView(mExtraInfoLayout);
    }

    // hide its info
    public void hideExtraInfo() {
        mExtraInfoLayout.showExtraInfo(false);
    }

    // show its info
    public void showExtraInfo(int textId, boolean icon) {
        mExtraInfoLayout.showExtraInfo(icon);
        mExtraInfoLayout.setExtraInfo(textId);
    }
}
