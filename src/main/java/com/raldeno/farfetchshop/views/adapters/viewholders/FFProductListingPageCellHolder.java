/*
 * Binds a ProductSummary into a product listing cell. setData loads the product for the listing
 * page and forwards cell clicks with the summary, the cell and the position. It sets the wishlist
 * icon from WishlistManager, and its debounced wishlist taps report the current state and then
 * flip the icon. It adds a domestic-sales tag when the ownership flag is set, and that flag must
 * be set before setData runs.
 */
package com.raldeno.farfetchshop.views.adapters.viewholders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.managers.WishlistManager;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.listeners.DebounceClickListener;
import com.raldeno.farfetchshop.utils.listeners.ProductListAdapterListener;
import com.raldeno.farfetchshop.views.ff.FFProductListingPageCell;
import com.raldeno.sdk.models.search.ProductSummary;

public class FFProductListingPageCellHolder extends RecyclerView.ViewHolder {
    public FFProductListingPageCell cell;
    private ProductListAdapterListener listener;
    private RequestManager requestManager;
    /**
     * False by default. It is read only inside setData, so a change takes effect at the next bind.
     */
    private boolean ownedByRaldeno = false;

    public FFProductListingPageCellHolder(View view, ProductListAdapterListener listener, RequestManager requestManager) {
        super(view);
        cell = (FFProductListingPageCell) view;
        this.listener = listener;
        this.requestManager = requestManager;
    }

    /**
     * The position is the value passed at bind time. Clicks report it without reading the adapter
     * again.
     */
    public void setData(final ProductSummary summary, int position) {

        cell.setProduct(requestManager, summary, Constants.AppPage.PLP);
        cell.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClickListener(summary, cell, position);
            }
        });

        // Wishlist state is read once per bind from the WishlistManager singleton.
        boolean onWishlist = WishlistManager.getInstance().isOnWishlist(summary.getId());
        cell.setWishlistIconState(onWishlist);

        // The wishlist view's tag must be a Boolean. The listener gets the tag, then the icon is
        // set to its opposite. For example, with tag true the listener receives true and the icon
        // is set to false.
        cell.setOnAddToWishlistListener(new DebounceClickListener(view -> {
            if (listener != null) {
                listener.onWishListClickListener(position, summary.getId(), summary.getMerchantId(), (Boolean) view.getTag());
                cell.setWishlistIconState((Boolean) view.getTag() == false);
            }
        }));

        if(ownedByRaldeno){
            // Tag text comes from a string resource through the item view's context.
            cell.setTagText(itemView.getContext().getString(R.string.partial_domestic_sales));
        }

    }

    public void setOwnedByRaldeno(boolean ownedByRaldeno) {
        this.ownedByRaldeno = ownedByRaldeno;
    }

    /**
     * Leaves cell, listener and RequestManager null, so setData cannot work on a holder built this
     * way. FFListBannerHolder uses this constructor.
     */
    public FFProductListingPageCellHolder(View view) {
        super(view);
    }
}
