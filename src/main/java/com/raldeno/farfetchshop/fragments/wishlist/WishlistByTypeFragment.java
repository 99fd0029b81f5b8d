/*
 * Shows one type of wishlist entries, each a pair of wishlist item and product, in a grid; the
 * type comes from the "TYPE" argument. Entries arrive through addWishlistItemsToList and are
 * passed to the adapter, which calls back here on clicks and remove taps. Removals are handed to
 * WishlistManager. onSuccessRemoving and onErrorRemoving update the list, the adapter and the
 * parent, which is cast to WishlistNavFragment. When the last entry goes, type 1 collapses the
 * parent's tab and type 0 shows the parent's empty screen.
 */
package com.raldeno.farfetchshop.fragments.wishlist;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.support.v4.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raldeno.core.fragments.FFChildFragment;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.WishlistByTypePresenter;
import com.raldeno.farfetchshop.fragments.products.ProductFragment;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.managers.WishlistManager;
import com.raldeno.farfetchshop.views.adapters.WishlistItemsAdapter;
import com.raldeno.farfetchshop.views.ff.FFWishlistCell;
import com.raldeno.sdk.models.checkout.WishlistItem;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.ui.FFGridListItemDecoration;

import java.util.List;

public class WishlistByTypeFragment extends FFChildFragment<WishlistByTypePresenter>
        implements WishlistItemsAdapter.WishlistAdapterListener {

    private WishlistItemsAdapter adapter;
    private GridLayoutManager layoutManager;
    private List<Pair<WishlistItem, Product>> wishlistItems;
    /**
     * Stays -1 until onViewCreated reads the argument; only 0 and 1 change what happens when the
     * list empties.
     */
    private int type;

    public static final String TAG = "WishlistByTypeFragment";

    public WishlistByTypeFragment() {
        type = -1;
    }

    private int getType() {
        // Returns -1 when the argument was never set.
        return getArguments().getInt("TYPE", -1);
    }

    public static WishlistByTypeFragment newInstance(int type) {
        WishlistByTypeFragment wishlistByTypeFragment = new WishlistByTypeFragment();
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        wishlistByTypeFragment.setArguments(args);
        return wishlistByTypeFragment;
    }

    @Override
    public boolean registerToEventBus() {
        // Returning false keeps this fragment out of event bus registration.
        return false;
    }

    public void addWishlistItemsToList(List<Pair<WishlistItem, Product>> addWishlistItems) {
        // An empty batch is ignored and the earlier list is kept; otherwise the field holds this
        // very list, which onSuccessRemoving later searches and removes from.
        if (addWishlistItems.size() > 0) {
            this.wishlistItems = addWishlistItems;
            adapter.addAll(wishlistItems);
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_wishlist_list, container, false);
    }

    protected void onErrorRemoving(int pos) {
        // Reports the failed removal at pos to the adapter, then redraws every row.
        adapter.removedFailed(pos);
        adapter.notifyDataSetChanged();
    }

    public void onItemClickListener(Product clickedProduct, int position, FFWishlistCell clickedView) {
        // NO_POSITION means the cell is no longer bound to an adapter row, so the click is
        // ignored.
        if (position != RecyclerView.NO_POSITION) {
            // ADD keeps this fragment under the product page; the cell's image view, the position,
            // the product id and the app gender go to the product fragment.
            final FragOperation fragOP = new FragOperation(FragOperation.OP.ADD, ProductFragment.newInstance((ImageView) clickedView.findViewById(R.id.product_image_view), position,
                    clickedProduct.getId(), SettingsManager.getInstance().getApplicationGender()), "ProductFragment");
            executeFragOperation(fragOP);
        }
    }

    public void onRemoveClickListener(int pos, int productId) {
        // Delegates the removal with the row position and a source tag; the list and adapter are
        // not touched here.
        WishlistManager.getInstance().removeFromWishlist(productId, pos, "WishlistNavFragment");
    }

    protected void onSuccessRemoving(int productId) {

        // Removes only the first pair whose product id matches. The break right after removal also
        // stops the for-each loop from going on over a list it has just changed, which for the
        // usual list types throws ConcurrentModificationException.
        for (Pair<WishlistItem, Product> wishlistItem : wishlistItems) {

            if (wishlistItem.second.getId() == productId) {
                wishlistItems.remove(wishlistItem);
                adapter.removeWishlistItem(wishlistItem);
                ((WishlistNavFragment) getParentFragment()).updateHeaderItemsCount();
                break;
            }

        }
        // These checks run even when no id matched, so a list that is already empty repeats the
        // parent action.
        if (wishlistItems.isEmpty() && type == 1) {
            ((WishlistNavFragment) getParentFragment()).collapseTab();
        }
        if (wishlistItems.isEmpty() && type == 0) {
            ((WishlistNavFragment) getParentFragment()).showEmptyScreen();
        }
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        type = getType();
        RecyclerView wishlistView = (RecyclerView) view.findViewById(R.id.wishlist_list);
        adapter = new WishlistItemsAdapter(getContext(), mGlideRequest, this);

        final int verticalSpacing = getResources().getDimensionPixelSize(R.dimen.wishlist_list_cell_spacing_vertical);
        // The column count comes from resources; with 2 columns, a product cell fills one column
        // and the full-row types fill both.
        final int cellSpanSize = getResources().getInteger(R.integer.content_products_list_cell_span_size);

        layoutManager = new GridLayoutManager(getActivity(), cellSpanSize);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types -1 and -2 take the full row
                return (adapter.getItemViewType(position) == -1 || adapter.getItemViewType(position) == -2)
                        ? layoutManager.getSpanCount() : 1;
            }
        });

        wishlistView.setLayoutManager(layoutManager);
        // The decoration adds the vertical spacing between cells.
        wishlistView.addItemDecoration(new FFGridListItemDecoration(verticalSpacing));
        wishlistView.setAdapter(adapter);
    }

}
