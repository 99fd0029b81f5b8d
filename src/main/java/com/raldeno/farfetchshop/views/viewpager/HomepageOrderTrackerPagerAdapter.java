/*
 * Shows one page per tracked order on the home screen, each page giving the order's status title,
 * a progress bar, an optional expected-delivery line and a product image. addOrdersList replaces
 * the whole list. getItemPosition returns POSITION_NONE, so the ViewPager discards and rebuilds
 * every page after each change. instantiateItem fills a page only when its tracker info and order
 * are present. The status comes from the order's creation date for 90MD shipping and from the
 * item's order status otherwise, and it indexes into the label list from OrderUtils. Tapping a
 * page passes the order, merchant id, unit and unit position to OrderTrackerClickListener.
 */
package com.raldeno.farfetchshop.views.viewpager;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.domain.models.orders.FFOrderTrackerInfo;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.farfetchshop.utils.OrderUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.views.ff.images.FFBlendImageView;
import com.raldeno.home.domain.models.FFHomeOrderTrackerUnit;
import com.raldeno.home.domain.models.FFHomeUnit;
import com.raldeno.sdk.models.common.ImageGroup;
import com.raldeno.sdk.models.order.Order;
import com.raldeno.sdk.models.order.OrderItem;
import com.raldeno.sdk.models.shipping.ShippingService;

import java.util.ArrayList;
import java.util.List;

public class HomepageOrderTrackerPagerAdapter extends PagerAdapter {
    private final RequestManager glideManager;
    private final List<FFOrderTrackerInfo> orderTrackerInfos;
    private final OrderTrackerClickListener clickListener;

    private final FFHomeOrderTrackerUnit unit;
    private final int unitPosition;

    public HomepageOrderTrackerPagerAdapter(RequestManager glideManager, OrderTrackerClickListener clickListener, FFHomeOrderTrackerUnit unit, int unitPosition) {
        this.glideManager = glideManager;
        this.clickListener = clickListener;
        this.orderTrackerInfos = new ArrayList<>();
        this.unit = unit;
        this.unitPosition = unitPosition;
    }

    /**
     * Clears before adding, so the pager shows only the new orders; any earlier ones are dropped.
     */
    public void addOrdersList(List<FFOrderTrackerInfo> orderTrackerInfos) {
        this.orderTrackerInfos.clear();
        this.orderTrackerInfos.addAll(orderTrackerInfos);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return orderTrackerInfos.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Context context = container.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        View orderTrackerLayout = inflater.inflate(R.layout.home_unit_order_tracker, container, false);

        if (orderTrackerInfos.size() > 0) {
            FFOrderTrackerInfo orderTrackerInfo = orderTrackerInfos.get(position);

            if (orderTrackerInfo != null) {
                Order order = orderTrackerInfo.getOrder();

                if (order != null) {
                    TextView orderTrackerTitle = (TextView) orderTrackerLayout.findViewById(R.id.home_order_tracker_title);
                    FFBlendImageView orderTrackerProductImage = (FFBlendImageView) orderTrackerLayout.findViewById(R.id.home_order_tracker_product_image);
                    ProgressBar orderTrackerProgressBar = (ProgressBar) orderTrackerLayout.findViewById(R.id.home_order_tracker_progress_bar);
                    TextView orderTrackerEstimatedBottomText = (TextView) orderTrackerLayout.findViewById(R.id.home_order_tracker_estimated_delivery_text);

                    ShippingService shippingService = orderTrackerInfo.getShippingService();
                    boolean isClickAndCollect = orderTrackerInfo.isClickAndCollect();
                    boolean isSameDay = orderTrackerInfo.isSameDayDelivery();
                    String createDate = order.getCreateDate();

                    // Both the status and the delivery estimate need the shipping service and a
                    // non-empty creation date; without them the title, progress bar and delivery
                    // text keep their layout defaults.
                    if (shippingService != null && !StringUtils.isNullOrEmpty(createDate)) {
                        boolean is90mdOrder = OrderUtils.checkIs90MD(shippingService);
                        OrderItem.OrderStatus orderStatus = orderTrackerInfo.getOrderItem().getOrderStatus();

                        // For 90MD orders the status position is worked out from the creation date
                        // alone; for other orders it is mapped from the item's order status, with
                        // click-and-collect changing the mapping.
                        int statusPosition = is90mdOrder ? OrderUtils.get90MDVisualOrderStatus(createDate).getStatusPosition() :
                                OrderUtils.getVisualOrderStatus(orderStatus, isClickAndCollect, false).getStatusPosition();
                        List<Integer> orderStatusLabelIds = OrderUtils.getOrderStatusLabels(isClickAndCollect, true, is90mdOrder);

                        // statusPosition must be a valid index into the label list, since it picks
                        // the title text.
                        orderTrackerTitle.setText(orderStatusLabelIds.get(statusPosition));

                        // Final statuses get no expected-delivery line; for other statuses the
                        // line is shown only when OrderUtils returns a label.
                        if (!OrderUtils.isFinalStatus(orderStatus)) {
                            Spannable expectedDeliveryText = OrderUtils.getHomeExpectedDeliveryLabel(createDate, shippingService, isClickAndCollect, is90mdOrder, context, isSameDay);

                            if (expectedDeliveryText != null) {
                                orderTrackerEstimatedBottomText.setText(expectedDeliveryText);
                                orderTrackerEstimatedBottomText.setVisibility(View.VISIBLE);
                            }
                        }

                        // The progress is statusPosition + 1 out of the label count; for example,
                        // with 4 labels and position 1 the bar shows 2 of 4, and the last label
                        // fills it.
                        orderTrackerProgressBar.setMax(orderStatusLabelIds.size());
                        orderTrackerProgressBar.setProgress(statusPosition + 1);
                    }

                    //Set product image
                    if (orderTrackerInfo.getProductImages() != null) {
                        ImageGroup productImage = orderTrackerInfo.getProductImages();

                        if (productImage != null)
                            glideManager.load(productImage.getImages())
                                    .placeholder(R.drawable.product_placeholder)
                                    .into(new FFImageTarget(orderTrackerProductImage));
                        else
                            orderTrackerProductImage.setImageResource(R.drawable.product_placeholder);
                    }

                    // The listener is checked at tap time, so a null listener makes taps do
                    // nothing instead of failing.
                    orderTrackerLayout.setOnClickListener(view -> {
                        if (clickListener != null)
                            clickListener.onOrderClick(order, orderTrackerInfo.getMerchantId(), unit, unitPosition);
                    });

                    container.addView(orderTrackerLayout);
                }
            }
        }

        return orderTrackerLayout;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as stale, so notifyDataSetChanged rebuilds all pages
        // rather than keeping old ones that show outdated orders.
        return POSITION_NONE;
    }

    public interface OrderTrackerClickListener {
        void onOrderClick(@NonNull Order order, int merchantId, FFHomeUnit unit, int unitPosition);
    }
}
