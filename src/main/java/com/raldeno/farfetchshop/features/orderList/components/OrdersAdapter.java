/*
 * Binds order models to order rows. Each bind writes the order id, converts the create date from
 * the ISO-like pattern to dd/MM/yy, and passes the item count, images and pre-order flag to the
 * holder's showItems. The animated addAll appends only orders not already listed and announces
 * them as one inserted range.
 */
package com.raldeno.farfetchshop.features.orderList.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeno.common.logging.AppLogger;
import com.raldeno.core.images.ImageLoader;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.features.orderList.uiModels.OrderUIModel;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFHeaderFooterRecyclerAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

public class OrdersAdapter extends FFHeaderFooterRecyclerAdapter<OrderCellVH, OrderUIModel> {
    /**
     * Both formats use the default locale and time zone; parse reads the leading text matching the
     * pattern, so trailing characters after the seconds are ignored.
     */
    public final SimpleDateFormat isoDateFormat;
    public final SimpleDateFormat displayDateFormat;

    public OrdersAdapter(Context context, ImageLoader loader) {
        super(context, loader);

        isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        displayDateFormat = new SimpleDateFormat("dd/MM/yy");
    }

    public void addAll(Collection<OrderUIModel> orders, boolean clear, boolean animate) {
        // Null input or no animation goes to the base addAll. Otherwise duplicates are skipped via
        // OrderUIModel.equals, and the inserted range is the size difference: 5 rows plus 3
        // orders, 1 already present, notifies insertion at 5 of 2 rows.
        if (orders == null || !animate) {
            addAll(orders, clear);
            return;
        }

        if (clear) {
            mItems.clear();
        }
        int insertStart = mItems.size();

        for (OrderUIModel order : orders) {
            if (!mItems.contains(order)) {
                mItems.add(order);
            }
        }

        notifyItemRangeInserted(insertStart, mItems.size() - insertStart);
    }

    @Override
    public OrderCellVH viewHolderCreation(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View orderCellView = inflater.inflate(R.layout.order_cell, parent, false);

        return new OrderCellVH(orderCellView);
    }

    @Override
    public void viewHolderBinding(OrderCellVH holder, int position) {

        // A missing model leaves the holder untouched; an unparsable date is logged, the date view
        // keeps its previous text, and the rest of the row is still bound.
        OrderUIModel model = getItem(position);
        if (model == null) {
            return;
        }
        holder.setOrderNumber(model.getOrderId());
        try {
            if (model.getOrderDate() != null) {
                Date orderDate = isoDateFormat.parse(model.getOrderDate());
                holder.setOrderDate(displayDateFormat.format(orderDate));
            }
        } catch (ParseException e) {
            AppLogger.tag(this.getClass()).e(e, "OrdersAdapter");
        }
        holder.showItems(mImageLoader, model.getOrderItemsCount(), model.getProductImages(), model.hasPreorderItems());
    }
}
