/*
 * Feeds a grid of product cells from a fixed list of product summaries. New cells get a 120 by 160
 * dp image size, and recycled cells are reused. One discount flag, computed once in the
 * constructor, is passed to every cell with its product, and null entries show a placeholder
 * instead.
 */
package com.raldeno.farfetchshop.views.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.bumptech.glide.RequestManager;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.views.ff.FFProductDetailCell;
import com.raldeno.sdk.models.search.ProductSummary;

import java.util.List;

public class FFProductsGridAdapter extends BaseAdapter {

    private final RequestManager requestManager;
    private final List<ProductSummary> products;
    private final int imageWidth;
    private final int imageHeight;
    private boolean hasDiscount = false;

    public FFProductsGridAdapter(final Context context,
                                 final RequestManager requestManager,
                                 final List<ProductSummary> products) {
        super();
        this.requestManager = requestManager;
        this.products = products;

        // Converts the dp sizes to pixels for the current screen; for example, 120 by 160 dp
        // becomes 240 by 320 pixels at a density of 2.
        this.imageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                120.0F,
                context.getResources().getDisplayMetrics());

        this.imageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                160.0F,
                context.getResources().getDisplayMetrics());

        // The flag becomes true if any non-null product's price without discount is above its
        // price, and the loop stops at the first such product. A null list leaves the flag false.
        if (this.products != null) {
            for (ProductSummary product : this.products) {
                if (product != null && product.getPriceWithoutDiscount() > product.getPrice()) {
                    this.hasDiscount = true;
                    break;
                }
            }
        }
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(final int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(final int position) {
        ProductSummary product = products.get(position);
        // An empty slot has no product id, so it reports AdapterView.INVALID_ROW_ID.
        return product != null ? product.getId() : AdapterView.INVALID_ROW_ID;
    }

    @Override
    public View getView(final int position,
                        final View view,
                        final ViewGroup viewGroup) {
        FFProductDetailCell productDetailCell;
        if (view == null) {
            productDetailCell = new FFProductDetailCell(viewGroup.getContext());
            // The image size is set only on new cells; recycled cells keep the size they were
            // given when created.
            productDetailCell.setImageSize(imageWidth, imageHeight);
        } else {
            productDetailCell = (FFProductDetailCell) view;
        }
        ProductSummary product = products.get(position);
        if (product != null) {
            productDetailCell.setProduct(requestManager, product, hasDiscount, Constants.AppPage.HOME);
        } else {
            productDetailCell.setProductPlaceHolder();
        }

        return productDetailCell;
    }
}
