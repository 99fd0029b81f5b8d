/*
 * Shows product summaries in a header/footer list and can place one shared banner row at regular
 * positions between them. getItemViewType marks banner slots with view type -3. viewHolderCreation
 * builds a banner cell for that type and a product cell for any other. viewHolderBinding fills
 * banner holders from the banner field and product holders from getItem. getItem, getItemCount and
 * notifyItemChangedById each convert between adapter positions and item indexes using the banner
 * frequency, so they all depend on the current banner. The owned-merchant id set decides each
 * product cell's ownership flag when it is bound.
 */
package com.raldeno.farfetchshop.views.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.models.banners.FFListBanner;
import com.raldeno.farfetchshop.utils.listeners.ProductListAdapterListener;
import com.raldeno.farfetchshop.views.adapters.viewholders.FFListBannerHolder;
import com.raldeno.farfetchshop.views.adapters.viewholders.FFProductListingPageCellHolder;
import com.raldeno.farfetchshop.views.ff.FFProductListBannerCell;
import com.raldeno.farfetchshop.views.ff.FFProductListingPageCell;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFHeaderFooterRecyclerAdapter;
import com.raldeno.sdk.models.search.ProductSummary;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter implementation of {@link FFHeaderFooterRecyclerAdapter} for {@link ProductSummary} data and {@link FFProductListingPageCellHolder} viewholder.
 */

public class ProductsListAdapter extends FFHeaderFooterRecyclerAdapter<FFProductListingPageCellHolder, ProductSummary>
{
    /**
     * May be null when the shorter constructors are used; it is handed to every banner holder.
     */
    private final BannerProductListAdapterListener bannerListener;
    private final ProductListAdapterListener       listener;
    private FFListBanner                           banner;
    /**
     * Starts empty, so every product binds as not owned until setIsOwnedByMerchantsIds replaces
     * the set.
     */
    private Set<Integer>                           ownedByMerchantsIds = new HashSet<>();

    public ProductsListAdapter(Context context, RequestManager requestManager, ProductListAdapterListener listener)
    {
        this(context, requestManager, null, listener, null);
    }

    public ProductsListAdapter(Context context, RequestManager requestManager, ProductListAdapterListener listener, BannerProductListAdapterListener bannerListener)
    {
        this(context, requestManager, null, listener, bannerListener);
    }

    /**
     * The other constructors delegate here with a null product list. The list goes to the base
     * addAll before the listeners are stored.
     */
    public ProductsListAdapter(Context context, RequestManager requestManager, List<ProductSummary> products, ProductListAdapterListener listener, BannerProductListAdapterListener bannerListener)
    {
        super(context, requestManager);
        super.addAll(products);
        this.listener = listener;
        this.bannerListener = bannerListener;
    }

    @Override
    protected void viewHolderBinding(FFProductListingPageCellHolder holder, int position)
    {
        // Only banner slots get FFListBannerHolder from viewHolderCreation, so the type check
        // routes them. They ignore position, and every banner slot shows the same banner.
        if (holder instanceof FFListBannerHolder)
        {
            FFListBannerHolder bannerHolder = (FFListBannerHolder) holder;
            bannerHolder.setBannerInfo(mGlideRequest, banner);
        }
        else
        {
            ProductSummary item = getItem(position);

            // A null item sets nothing, so the holder keeps whatever it showed before.
            if (item != null)
            {
                // The flag is set both ways on every bind because holders are recycled, and a cell
                // must not keep an earlier owned flag.
                if (ownedByMerchantsIds.contains(item.getMerchantId()))
                    holder.setOwnedByRaldeno(true);
                else
                    holder.setOwnedByRaldeno(false);
                holder.setData(item, position);
            }
        }

    }

    @Override
    public FFProductListingPageCellHolder viewHolderCreation(ViewGroup parent, int viewType)
    {
        FFProductListingPageCellHolder holder;

        // -3 is the banner view type
        if (viewType == -3)
        {
            FFProductListBannerCell cell = new FFProductListBannerCell(parent.getContext());
            holder = new FFListBannerHolder(cell, bannerListener);
        }

        else
        {
            FFProductListingPageCell cell = new FFProductListingPageCell(parent.getContext());
            holder = new FFProductListingPageCellHolder(cell, listener, mGlideRequest);
        }


        return holder;
    }

    /**
     * With frequency 5, positions 5, 10 and 15 return -3 and position 0 never does. The frequency
     * must be nonzero here, because it is used as a modulo divisor.
     */
    @Override
    public int getItemViewType(int position)
    {
        // every banner.getFrequency()-th position (except the first) shows the banner
        if (position != 0 && banner != null && (position % banner.getFrequency() == 0))
            return -3;

        return super.getItemViewType(position);
    }

    @Override
    public ProductSummary getItem(int position)
    {
        // Removes one index for each banner slot at or before the position before asking the base
        // class. With frequency 5, position 7 maps to 7 - 7/5 = 6. Position 5, a banner slot, maps
        // to 4.
        int currentItemIndex = position;

        if (banner != null && position != 0)
            currentItemIndex =  currentItemIndex - (int)(currentItemIndex / banner.getFrequency());

        ProductSummary item = super.getItem(currentItemIndex);
        return item;
    }


    @Override
    public int getItemCount()
    {
        // One banner per banner slot that has an item after it. With the header in row 0 and 12
        // items at frequency 5 this adds 11/4 = 2 banners.
        int extra = 0;
        // An empty list adds no banners. The Math.max guard turns frequency 1 into a divisor of 1
        // instead of 0.
        if (banner != null && !mItems.isEmpty())
            extra = (int)((mItems.size() - 1) / Math.max(banner.getFrequency() - 1, 1));

        int count = super.getItemCount() + extra;
        return count;
    }

    public void notifyItemChangedById(int productId)
    {
        // i indexes mItems, not the adapter, so it goes through getViewHolderPosition and is
        // shifted past the banner slots before notifying. Only the first product with that id is
        // refreshed.
        for (int i = 0; i < mItems.size(); i++)
        {
            ProductSummary product = mItems.get(i);
            if(product.getId() == productId)
            {
                int position = getViewHolderPosition(i);
                // With frequency 5, a view-holder position of 6 becomes 6 + (6 - 1)/4 = 7. Row 0
                // is never shifted.
                if (banner != null && position > 0)
                    position += (position - 1) / Math.max(banner.getFrequency() - 1, 1);
                notifyItemChanged(position);
                break;
            }
        }
    }

    /**
     * Callback given to each banner holder; it takes the banner as its argument.
     */
    public interface BannerProductListAdapterListener
    {
        void onItemClickListener(FFListBanner banner);
    }

    /**
     * Does not notify. Positions from getItemViewType, getItem and getItemCount change as soon as
     * this is set, so the caller must refresh the list.
     */
    public void setBanner(FFListBanner banner)
    {
        this.banner = banner;
    }

    /**
     * The given set is stored as is and is consulted on the next bind of each row.
     */
    public void setIsOwnedByMerchantsIds(Set<Integer> ownedByMerchantsIds)
    {
        this.ownedByMerchantsIds = ownedByMerchantsIds;
    }
}
