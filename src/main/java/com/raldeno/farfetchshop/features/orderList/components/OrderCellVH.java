/*
 * Holds the views of one order row and fills them: the order number and date texts, up to four
 * product thumbnails, a "+N" label for items beyond four, and a pre-order label. The constructor
 * looks up every view once and keeps it in a public final field, so binding code only sets
 * content. showItems resets every thumbnail slot, so calling it on each bind keeps a reused row
 * from keeping an earlier order's images.
 */
package com.raldeno.farfetchshop.features.orderList.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeno.core.images.ImageLoader;
import com.raldeno.farfetchshop.R;
import com.raldeno.ui.image.ImageProvider;

import java.util.Arrays;
import java.util.List;

public class OrderCellVH extends RecyclerView.ViewHolder {
    public final TextView orderNumberView;
    public final TextView orderDateView;
    public final TextView moreItemsView;
    public final TextView preorderView;
    /**
     * Fixed order of the four thumbnail slots; slot i receives image i of the list passed to
     * showItems.
     */
    public final List<ImageView> itemImageViews;

    public OrderCellVH(View itemView) {
        super(itemView);

        orderNumberView = itemView.findViewById(R.id.order_number_value);
        orderDateView = itemView.findViewById(R.id.order_date_value);
        moreItemsView = itemView.findViewById(R.id.more_items_text);
        preorderView = itemView.findViewById(R.id.has_preorder_items_text);
        itemImageViews = Arrays.asList(
                itemView.findViewById(R.id.item_image_1),
                itemView.findViewById(R.id.item_image_2),
                itemView.findViewById(R.id.item_image_3),
                itemView.findViewById(R.id.item_image_4)
        );
    }

    /**
     * Both text setters skip the update when the layout has no matching view, since findViewById
     * then returned null.
     */
    public void setOrderDate(String date) {
        if (orderDateView != null) {
            orderDateView.setText(date);
        }
    }

    public void setOrderNumber(String number) {
        if (orderNumberView != null) {
            orderNumberView.setText(number);
        }
    }

    public void showItems(ImageLoader loader, int count, List<ImageProvider> images, boolean hasPreorderItems) {
        // The number of filled slots is min(count, 4), further limited by how many images were
        // supplied. With count 6 and 3 images, slots 0 to 2 load, slot 3 is hidden and the label
        // shows "+2". Hidden slots get resource 0 to clear any image left from a previously bound
        // order.
        int showImagesCount = count > 4 ? 4 : count;
        for (int i = 0; i < itemImageViews.size(); i++) {
            if (showImagesCount == 0) {
                itemImageViews.get(i).setImageResource(0);
                itemImageViews.get(i).setVisibility(View.GONE);
            } else if (i < showImagesCount && i < images.size()) {
                loader
                        .load(images.get(i))
                        .placeholder(com.raldeno.branding.R.drawable.ffb_product_placeholder)
                        .into(itemImageViews.get(i));
                itemImageViews.get(i).setVisibility(View.VISIBLE);
            } else {
                itemImageViews.get(i).setImageResource(0);
                itemImageViews.get(i).setVisibility(View.GONE);
            }
        }

        if (count > 4) {
            moreItemsView.setVisibility(View.VISIBLE);
            moreItemsView.setText(String.format("+%1$s", count - 4));
        } else {
            moreItemsView.setVisibility(View.GONE);
        }

        int visibility = hasPreorderItems ? View.VISIBLE : View.GONE;
        preorderView.setVisibility(visibility);
    }
}
