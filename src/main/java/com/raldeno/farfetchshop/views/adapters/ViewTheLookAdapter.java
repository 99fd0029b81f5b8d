/*
 * Shows a list of product summaries in listing cells with a fixed image size, and flags a product
 * as owned when its merchant id is in the owned set. Holders are created with the listener and
 * image manager given to the constructor. Each bind sets the owned flag first, then the product
 * data.
 */
package com.raldeno.farfetchshop.views.adapters;

import androidx.annotation.NonNull;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.utils.listeners.ProductListAdapterListener;
import com.raldeno.farfetchshop.views.adapters.viewholders.FFProductListingPageCellHolder;
import com.raldeno.farfetchshop.views.ff.FFProductListingPageCell;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter;
import com.raldeno.sdk.models.search.ProductSummary;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ViewTheLookAdapter extends FFBaseRecyclerAdapter<FFProductListingPageCellHolder, ProductSummary>
{
    private final RequestManager          imageManager;
    private final ProductListAdapterListener listener;
    /**
     * Empty by default, so products bind as not owned until setIsOwnedByMerchantsIds is called. A
     * replacement set is used from the next bind.
     */
    private Set<Integer>                  ownedMerchantIds = new HashSet<>();

    public ViewTheLookAdapter(@NonNull ProductListAdapterListener listener, @NonNull RequestManager imageManager)
    {
        this.listener = listener;
        this.imageManager = imageManager;
    }

    /**
     * Same as the two-argument constructor, but also loads the products through setItems.
     */
    public ViewTheLookAdapter(@NonNull final ProductListAdapterListener listener, @NonNull RequestManager imageManager, @NonNull List<ProductSummary> products)
    {
        this.listener = listener;
        this.imageManager = imageManager;
        setItems(products);
    }

    public void setIsOwnedByMerchantsIds(Set<Integer> ownedMerchantIds)
    {
        this.ownedMerchantIds = ownedMerchantIds;
    }

    @NonNull
    @Override
    public FFProductListingPageCellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        FFProductListingPageCell cell = new FFProductListingPageCell(parent.getContext());
        cell.setHasFixedImageSize(true);
        return new FFProductListingPageCellHolder(cell, listener, imageManager);
    }

    @Override
    protected void viewHolderBinding(FFProductListingPageCellHolder holder, int position)
    {
        ProductSummary item = getItem(position);

        // A null item leaves the holder untouched.
        if (item != null)
        {
            // Both values are set explicitly so a recycled holder loses an earlier owned flag.
            if (ownedMerchantIds.contains(item.getMerchantId()))
                holder.setOwnedByRaldeno(true);
            else
                holder.setOwnedByRaldeno(false);
            holder.setData(item, position);
        }
    }

}
