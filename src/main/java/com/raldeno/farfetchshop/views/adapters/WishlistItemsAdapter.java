/*
 * Shows wishlist entries, each a pair of a wishlist item and its product, as wishlist cells in a
 * header/footer list. Binding picks the product variant for the item's merchant, wires item and
 * remove clicks to the listener, and shows a removal progress row for product ids in the removing
 * set. A remove click adds the id to that set. The caller then either calls removeWishlistItem to
 * drop the pair and animate it out, or removedFailed to clear the id so that a rebind hides the
 * progress row.
 */
package com.raldeno.farfetchshop.views.adapters;

import android.content.Context;
import android.support.v4.util.Pair;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.ProductUtils;
import com.raldeno.farfetchshop.views.ff.FFWishlistCell;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFHeaderFooterRecyclerAdapter;
import com.raldeno.sdk.models.checkout.WishlistItem;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.sdk.models.products.ProductVariant;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter implementation of {@link FFHeaderFooterRecyclerAdapter} for {@link WishlistItem} data and {@link FFWishlistCellHolder} viewholder.
 */

public class WishlistItemsAdapter extends FFHeaderFooterRecyclerAdapter<WishlistItemsAdapter.FFWishlistCellHolder, Pair<WishlistItem, Product>>
{
    private final WishlistAdapterListener listener;
    /**
     * Ids of products whose removal was requested; they keep the progress row visible across
     * rebinds.
     */
    private final Set<Integer> removingProductIds = new HashSet<>();

    public WishlistItemsAdapter(Context context, RequestManager requestManager)
    {
        this(context, requestManager, null, null);
    }

    public WishlistItemsAdapter(Context context, RequestManager requestManager, WishlistAdapterListener listener)
    {
        this(context, requestManager, null, listener);
    }

    public WishlistItemsAdapter(Context context, RequestManager requestManager, List<Pair<WishlistItem, Product>> products)
    {
        this(context, requestManager, products, null);
    }

    /**
     * All public constructors delegate here. The listener may be null, and then neither item
     * clicks nor remove clicks do anything.
     */
    private WishlistItemsAdapter(Context context, RequestManager requestManager, List<Pair<WishlistItem, Product>> products, WishlistAdapterListener listener)
    {
        super(context, requestManager);
        super.addAll(products);
        this.listener = listener;
    }

    @Override
    protected void viewHolderBinding(final FFWishlistCellHolder holder, int position)
    {
        Pair<WishlistItem, Product> item = getItem(position);
        final Product product = item.second;
        int merchantId = item.first.getMerchantId();

        // Entries with no product or a merchant id of -1 are not bound, so a recycled cell keeps
        // its earlier content.
        if (product != null && merchantId != -1)
        {
            ProductVariant productVariant = ProductUtils.getMerchantSmallPriceVariant(product, merchantId);
            holder.cell.setWishlistProduct(mGlideRequest, product, productVariant, Constants.AppPage.WISHLIST);

            holder.cell.setOnClickListener(view -> {
                if (listener != null)
                    listener.onItemClickListener(product, merchantId, holder.cell);
            });

            // Progress is set both ways on every bind so a recycled cell shows the right state.
            if (isRemoving(product.getId()))
                holder.cell.showRowProgress(R.string.wishlist_item_remove_progress_text, true);
            else
                holder.cell.hideRowProgress();

            // Nothing happens without a listener. Otherwise the progress shows at once, the
            // listener gets the product id with the holder's current adapter position, and the id is
            // recorded.
            holder.cell.setOnRemoveFromWishlistListener(view -> {
                if (listener != null)
                {
                    holder.cell.showRowProgress(R.string.wishlist_item_remove_progress_text, true);
                    listener.onRemoveClickListener(product.getId(), holder.getAdapterPosition());
                    removingProductIds.add(product.getId());
                }
            });
        }
    }

    @Override
    public FFWishlistCellHolder viewHolderCreation(ViewGroup parent, int viewType)
    {
        return new FFWishlistCellHolder(new FFWishlistCell(parent.getContext()));
    }

    @Override
    public void setHasStableIds(boolean hasStableIds)
    {
        // Ignores the argument and always turns stable ids on.
        super.setHasStableIds(true);
    }

    public class FFWishlistCellHolder extends RecyclerView.ViewHolder
    {
        public final FFWishlistCell cell;

        public FFWishlistCellHolder(View itemView)
        {
            super(itemView);
            cell = (FFWishlistCell) itemView;
        }
    }

    public interface WishlistAdapterListener
    {
        void onItemClickListener(Product product, int merchantId, FFWishlistCell cell);
        void onRemoveClickListener(int productId, int position);
    }

    public void removeWishlistItem(Pair<WishlistItem, Product> itemPair)
    {
        if (itemPair != null)
        {
            // indexOf relies on the pair's equals, and the index is found before the pair is
            // removed.
            int foundIdx = mItems.indexOf(itemPair);
            if (foundIdx >= 0 && mItems.remove(itemPair))
            {
                // Shifts the list index by one to an adapter position, as for a header in row 0,
                // so index 0 notifies position 1.
                foundIdx++;
                notifyItemRemoved(foundIdx);
            }
        }
    }

    private boolean isRemoving(int productId)
    {
        return removingProductIds.contains(productId);
    }

    /**
     * Returns whether the id was in the removing set. Once the id is dropped, the next bind of
     * that row hides the progress row.
     */
    public boolean removedFailed(int productId)
    {
        return removingProductIds.remove(productId);
    }
}
