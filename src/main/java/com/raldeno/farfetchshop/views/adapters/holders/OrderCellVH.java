/*
 * Binds an order summary row: order number and date text, up to four item thumbnails, and a "+N"
 * label for items beyond four. For each slot, showItems either loads an image through Glide, shows
 * the placeholder, or clears and hides the slot, so a recycled row never keeps thumbnails from its
 * previous order.
 */
package com.raldeno.farfetchshop.views.adapters.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.sdk.models.common.Image;

import java.util.Arrays;
import java.util.List;

/**
 * ViewHolder for Order list
 */
public class OrderCellVH extends RecyclerView.ViewHolder {

    private final TextView orderNumberTextView;
    private final TextView orderDateTextView;
    private final TextView moreItemsTextView;
    private final List<ImageView> itemImageViews;

    public OrderCellVH(View cell) {
        super(cell);

        orderNumberTextView = (TextView) cell.findViewById(R.id.order_number_value);
        orderDateTextView = (TextView) cell.findViewById(R.id.order_date_value);
        moreItemsTextView = (TextView) cell.findViewById(R.id.more_items_text);

        // The fixed list of four slots sets the thumbnail cap that showItems relies on, and its
        // order is the display order.
        itemImageViews = Arrays.asList(
                (ImageView) cell.findViewById(R.id.item_image_1),
                (ImageView) cell.findViewById(R.id.item_image_2),
                (ImageView) cell.findViewById(R.id.item_image_3),
                (ImageView) cell.findViewById(R.id.item_image_4));

    }

    public void setOrderDate(String orderDate) {
        if (orderDateTextView != null) {
            orderDateTextView.setText(orderDate);
        }
    }

    public void setOrderNumber(String orderNumber) {
        if (orderNumberTextView != null) {
            orderNumberTextView.setText(orderNumber);
        }
    }

    public void showItems(RequestManager glide, int itemCount, List<List<Image>> itemImages) {
        // This is the visible slot count, capped at four; a count of zero or less leaves every
        // slot hidden.
        int max = Math.min(4, itemCount);

        for (int i = 0; i < itemImageViews.size(); i++) {
            if (max == 0) {
                // Resource 0 clears the drawable, so a hidden slot holds no stale image when the
                // row is reused.
                itemImageViews.get(i).setImageResource(0);
                itemImageViews.get(i).setVisibility(View.GONE);
            } else {
                if (i < max) {
                    // An item with no images loads nothing, and its slot is shown with the
                    // placeholder.
                    if (itemImages.get(i).size() > 0) {
                        // Only the first image of each item is used; itemImages must hold at least
                        // as many entries as the visible slot count, or get(i) fails.
                        glide.load(itemImages.get(i).get(0).getUrl())
                                .placeholder(R.drawable.product_placeholder)
                                .into(new FFImageTarget(itemImageViews.get(i)));

                    } else {
                        itemImageViews.get(i).setImageResource(R.drawable.product_placeholder);
                    }
                    itemImageViews.get(i).setVisibility(View.VISIBLE);
                } else {
                    itemImageViews.get(i).setImageResource(0);
                    itemImageViews.get(i).setVisibility(View.GONE);
                }
            }
        }

        if (itemCount > 4) {
            moreItemsTextView.setVisibility(View.VISIBLE);
            // For example, seven items fill all four slots and show "+3".
            moreItemsTextView.setText(String.format("+%1$s", itemCount - 4));
        } else {
            moreItemsTextView.setVisibility(View.GONE);
        }
    }

}
