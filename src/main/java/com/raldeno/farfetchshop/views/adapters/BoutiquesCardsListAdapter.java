/*
 * Shows merchants as boutique cards built in code, setting each card's image, name and address
 * from the merchant at its position.
 */
package com.raldeno.farfetchshop.views.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.views.adapters.holders.BoutiquesAllVH;
import com.raldeno.farfetchshop.views.ff.FFBoutiqueCell;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFHeaderFooterRecyclerAdapter;
import com.raldeno.sdk.models.common.Image;
import com.raldeno.sdk.models.merchants.Merchant;

public class BoutiquesCardsListAdapter extends FFHeaderFooterRecyclerAdapter<BoutiquesAllVH, Merchant> {

    public BoutiquesCardsListAdapter(Context context, RequestManager requestManager) {
        super(context, requestManager);
    }

    @Override
    public BoutiquesAllVH viewHolderCreation(ViewGroup parent, int viewType) {
        FFBoutiqueCell card = new FFBoutiqueCell(parent.getContext());
        BoutiquesAllVH viewHolder = new BoutiquesAllVH(card);
        return viewHolder;
    }

    @Override
    protected void viewHolderBinding(BoutiquesAllVH holder, int position) {
        Merchant merchant = getItem(position);

        // The image is the first entry of the merchant's image list, read from mItems at the
        // position returned by getRealPosition.
        String url = ((Image) mItems.get(getRealPosition(position)).getImages().get(0)).getUrl();
        // The URL is kept only if it contains jpg, png or webp anywhere in the string. A URL
        // ending in svg, for example, is replaced by null before it reaches the cell.
        if (url != null && (url.contains("jpg") ||
                url.contains("png") ||
                url.contains("webp"))) {
            holder.mCell.setImageUrl(url);
        } else {
            holder.mCell.setImageUrl(null);
        }
        holder.mCell.setName(merchant.getName());
        holder.mCell.setLocation(merchant.getAddress());
    }
}
