/*
 * Binds the order tracker unit: a ViewPager of orders with page spacing, an offscreen limit and a
 * page transformer. Each bind builds a new HomepageOrderTrackerPagerAdapter from the click
 * listener, model and adapter position. onBindViewHolder then adds the model's orders to that
 * adapter. The order matters: addOrdersList targets whatever adapter bind just created.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home;

import android.content.res.Resources;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.views.adapters.FFMultiTypeAdapter;
import com.raldeno.farfetchshop.views.adapters.multitype.FFMultiTypeHolder;
import com.raldeno.farfetchshop.views.viewpager.HomepageOrderTrackerPagerAdapter;
import com.raldeno.farfetchshop.views.viewpager.transformers.OrderTrackerTransformer;
import com.raldeno.home.domain.models.FFHomeOrderTrackerUnit;

public class OrderTrackerUnitTypeHolder extends FFMultiTypeHolder<OrderTrackerUnitTypeHolder.VH, FFHomeOrderTrackerUnit> {
    private final RequestManager requestManager;
    private final HomepageOrderTrackerPagerAdapter.OrderTrackerClickListener clickListener;

    public OrderTrackerUnitTypeHolder(RequestManager requestManager, HomepageOrderTrackerPagerAdapter.OrderTrackerClickListener clickListener) {
        this.requestManager = requestManager;
        this.clickListener = clickListener;
    }

    @Override public boolean isViewType(Object object) {
        return object instanceof FFHomeOrderTrackerUnit;
    }

    @Override
    public void onBindViewHolder(FFHomeOrderTrackerUnit model, VH holder) {
        holder.bind(model);
        // This must follow holder.bind. Before the first bind pagerAdapter is still null, and
        // after a rebind it would point at the previous adapter.
        holder.pagerAdapter.addOrdersList(model.getOrders());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        return new VH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.typeholder_home_order_tracker, parent, false));
    }

    class VH extends FFMultiTypeAdapter.VH {
        private final ViewPager pager;
        /**
         * Not final, because every bind replaces it with a new adapter for the current model.
         */
        private HomepageOrderTrackerPagerAdapter pagerAdapter;

        VH(View view) {
            super(view);
            pager = (ViewPager)view.findViewById(R.id.home_order_tracker_pager);
        }

        public void bind(FFHomeOrderTrackerUnit model) {
            Resources res = itemView.getContext().getResources();

            pager.setPageMargin(res.getDimensionPixelSize(R.dimen.spacing_S));
            // ViewPager keeps up to three pages on each side of the current one alive instead of
            // recreating them.
            pager.setOffscreenPageLimit(3);

            // The adapter position is captured at bind time and passed into the pager adapter with
            // the model.
            pagerAdapter = new HomepageOrderTrackerPagerAdapter(requestManager, clickListener, model, getAdapterPosition());

            pager.setAdapter(pagerAdapter);
            // Passing false keeps the normal child drawing order while the transformer is applied.
            pager.setPageTransformer(false, new OrderTrackerTransformer(0f));
        }
    }
}
