/*
 * Lists orders under sticky headers that group them by order status into active and completed
 * sections. Each row shows the order number, the order date reformatted from the API timestamp,
 * and the item count with product images loaded through the adapter's image request manager.
 */
package com.raldeno.farfetchshop.views.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.models.FFOrder;
import com.raldeno.farfetchshop.views.adapters.holders.FFStickyHeaderVH;
import com.raldeno.farfetchshop.views.adapters.holders.OrderCellVH;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFHeaderFooterRecyclerAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

import timber.log.Timber;

public class OrdersAdapter extends FFHeaderFooterRecyclerAdapter<OrderCellVH, FFOrder> {

    /**
     * Parses the API's date-time text, which carries no zone. The display format keeps the day,
     * month and two-digit year.
     */
    private final DateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private final DateFormat displayDateFormat = new SimpleDateFormat("dd/MM/yy");

    public OrdersAdapter(Context context, RequestManager requestManager) {
        super(context, requestManager);
    }

    public void addAll(Collection<FFOrder> items, boolean notify, boolean unique) {
        // Without de-duplication, or for a null collection, the call goes to the inherited addAll.
        if (items == null || !unique) {
            addAll(items, notify);
            return;
        }

        // In this path notify means replace: the current orders are cleared first. The list is
        // refreshed afterwards even when notify is false.
        if (notify) {
            mItems.clear();
        }
        for (FFOrder currentOrder : items) {
            // Duplicates are found with FFOrder.equals, checked against existing rows and against
            // earlier entries of the same collection.
            if (!mItems.contains(currentOrder)) {
                mItems.add(currentOrder);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        FFOrder order = getItem(position);
        if (order != null) {
            // Orders with the same status share a header id, so they fall under one header.
            return order.getOrderStatus();
        } else {
            return super.getHeaderId(position);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        FFOrder order = getItem(position);

        if (order != null) {
            // Status 0 is labelled active, and every other status is labelled completed.
            int headerStrId = order.getOrderStatus() == 0 ? R.string.orders_active : R.string.orders_completed;
            ((FFStickyHeaderVH) holder).mHeader.setText(headerStrId);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new FFStickyHeaderVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.ff_orders_header, parent, false));
    }

    @Override
    protected void viewHolderBinding(OrderCellVH viewHolder, int position) {
        FFOrder order = getItem(position);

        if (order != null) {
            viewHolder.setOrderNumber(order.getOrderId());

            try {
                // DateFormat.parse reads from the start of the text and may leave trailing
                // characters unparsed. If parsing fails, the error is logged and setOrderDate is
                // skipped for this bind.
                Date date = apiDateFormat.parse(order.getOrderDate());
                viewHolder.setOrderDate(displayDateFormat.format(date));
            } catch (ParseException e) {
                Timber.e(e, "OrdersAdapter");
            }

            viewHolder.showItems(mGlideRequest, order.getOrderItemsCount(), order.getProductImages());
        }
    }

    @Override
    public OrderCellVH viewHolderCreation(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_cell, parent, false);
        return new OrderCellVH(view);
    }
}
