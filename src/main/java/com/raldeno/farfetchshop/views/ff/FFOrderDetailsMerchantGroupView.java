/*
 * Builds one merchant's block on the order details screen: a header with flag, boutique and
 * country label, optional tenant label and expected delivery line, a stage progress bar for the
 * order status, item rows and, for delivered or returned orders, an expandable returns cell.
 * setMerchantInfo and setExpectedDeliveryInfo append to one shared header builder, and
 * setExpectedDeliveryInfo reads a status that only setMerchantItems assigns, so setMerchantItems
 * must run first. setMerchantItems also fills the status fields that animateOrderStatus compares,
 * and animateOrderStatus needs setVisibleRect first. When an animated stage change ends, the
 * item's status is saved through OrdersManager, which is where the next load reads its comparison
 * status.
 */
package com.raldeno.farfetchshop.views.ff;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.branding.FFbExpandableCollapseCell;
import com.raldeno.branding.FFbGroupHeader;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.OrdersManager;
import com.raldeno.farfetchshop.models.FFMerchantOrder;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.FlagUtils;
import com.raldeno.farfetchshop.utils.OrderTrackingUtils;
import com.raldeno.farfetchshop.utils.OrderUtils;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.ProductUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.ViewUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.order.OrderItem;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.sdk.models.products.VariantAttribute;
import com.raldeno.sdk.models.shipping.ShippingService;
import com.raldeno.sdk.models.shipping.ShippingServiceDTO;
import com.raldeno.mappers.legacy.LegacyModelMappers;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Represents a merchant specific group that holds all items in the Order
 */
public class FFOrderDetailsMerchantGroupView extends LinearLayout {
    /**
     * Parent of the item rows; setMerchantItems only appends to it, so a second call adds
     * duplicate rows.
     */
    private LinearLayout contentLayout;
    private HorizontalScrollView scrollView;
    private FFbExpandableCollapseCell returnsCell;
    private StagesProgressBar stagesProgressBar;
    private FFbGroupHeader groupHeader;
    private OnOrderReturnAndPolicyClick returnAndPolicyListener;
    /**
     * Last item processed by setMerchantItems; cleared once its status is saved, which stops
     * animateOrderStatus from saving or animating again.
     */
    private OrderItem orderItem;
    /**
     * Buffer handed to getLocalVisibleRect in animateOrderStatus, which overwrites it with the
     * bar's visible area; it must be non-null before that call.
     */
    private Rect visibleRect;
    /**
     * Shared header text: setMerchantInfo appends the boutique and tenant labels, and
     * setExpectedDeliveryInfo appends a newline plus the delivery label; nothing clears it.
     */
    private final SpannableStringBuilder headerText = new SpannableStringBuilder();
    private boolean clickAndCollect = false;
    /**
     * Status carried by the last processed order item itself.
     */
    private OrderItem.OrderStatus lastOrderStatus;
    /**
     * Status saved locally for the last processed item, or the item's own status when none was
     * saved, forced to CANCELLED for cancelled items; compared with lastOrderStatus to decide how
     * the bar animates.
     */
    private OrderItem.OrderStatus currentOrderStatus;
    /**
     * Set only by showClosedIcon; makes updateStatusBar place the bar on its last stage.
     */
    private boolean orderClosed = false;

    public FFOrderDetailsMerchantGroupView(Context context) {
        super(context);
        initViews(context);
    }

    public FFOrderDetailsMerchantGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FFOrderDetailsMerchantGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setExpectedDeliveryInfo(String expectedOrderDeliveryDate, ShippingService shippingService, boolean moreThanTwoShipments, boolean isClickAndCollect) {
        // Adds the delivery label only with a shipping service, a non-empty date and a non-final
        // last status; the date acts only as a guard. lastOrderStatus is still null until
        // setMerchantItems has run.
        if (shippingService != null && !StringUtils.isNullOrEmpty(expectedOrderDeliveryDate) && !OrderUtils.isFinalStatus(lastOrderStatus)) {
            Spannable deliveryText = OrderTrackingUtils.INSTANCE.getOrdersExpectedDeliveryLabel(LegacyModelMappers.asDTO(shippingService, ShippingServiceDTO.class), isClickAndCollect);
            if (deliveryText != null) {
                // The newline puts the delivery label on its own line below the merchant label.
                headerText.append("\n");
                headerText.append(deliveryText);
            }
            // Re-applies the whole accumulated builder even when no delivery label was produced.
            groupHeader.setGroupHeaderText(headerText);
        }
    }

    /**
     * Sets information about the Merchant that was used in the Order
     *
     * @param merchant to get information from
     */
    public void setMerchantInfo(Merchant merchant) {
        // merchant is dereferenced with no null check.
        FlatAddressViewModel merchantAddress = merchant.getAddress();
        Spannable bouticText;
        if (merchantAddress != null && merchantAddress.getCountry() != null) {
            groupHeader.setGroupHeaderIcon(FlagUtils.getFlagNameForCountryId(merchantAddress.getCountry().getId()));
            bouticText = OrderUtils.getBoutiqueAndCountryLabel(merchant.getName(), merchantAddress.getCountry().getName(), getContext());
        } else {
            // Without an address or country, the flag uses a fixed country id and the label gets
            // an empty country name.
            groupHeader.setGroupHeaderIcon(FlagUtils.getFlagNameForCountryId(999));
            bouticText = OrderUtils.getBoutiqueAndCountryLabel(merchant.getName(), "", getContext());
        }
        // Keeps the later toString and append calls from seeing null.
        if (bouticText == null) {
            bouticText = new SpannableString("");
        }
        Spannable tenantText = createTenantLabel(merchant.isOwnedByTenant());
        // With a tenant label, the boutique text is appended even when empty so the tenant label
        // still shows; without one, an empty boutique label is skipped.
        if (tenantText != null) {
            headerText.append(bouticText);
            headerText.append(tenantText);
        } else {
            if (!bouticText.toString().isEmpty()) {
                headerText.append(bouticText);
            }
        }
        groupHeader.setGroupHeaderText(headerText);
    }

    /**
     * Set the Items of a Merchant specific Order
     *
     * @param merchantOrder The given merchant order to extract info from
     */
    public void setMerchantItems(FFMerchantOrder merchantOrder, boolean isReturnsHidden, String countryCode, RequestManager imageManager) {
        boolean isCompleteOrder = false;
        // Items merge into one row when product id and non-null size match and neither side is
        // cancelled or out of stock. Example: two size "M" items of product 123 at 100 each become
        // one row with quantity 2 and price 200; if one is cancelled, they stay two rows of
        // quantity 1.
        ArrayList<Pair<Integer, UniqueProduct>> uniqueProducts = new ArrayList<>();
        for (Map.Entry<OrderItem, Product> entry : merchantOrder.getProducts().entrySet()) {
            OrderItem item = entry.getKey();

            Product product = entry.getValue();
            // A null size never matches, so an item without a size attribute always gets its own
            // row.
            String size = getSizeDescription(item);
            OrderItem.OrderItemStatus status = item.getOrderItemStatus();

            UniqueProduct product1 = null;
            for (Pair<Integer, UniqueProduct> uniqueProduct : uniqueProducts) {
                if (uniqueProduct.first.equals(product.getId()) &&
                        size != null &&
                        size.equals(uniqueProduct.second.getSize()) &&
                        !(status == OrderItem.OrderItemStatus.CANCELED ||
                                status == OrderItem.OrderItemStatus.OUT_OF_STOCK ||
                                uniqueProduct.second.getStatus() == OrderItem.OrderItemStatus.CANCELED ||
                                uniqueProduct.second.getStatus() == OrderItem.OrderItemStatus.OUT_OF_STOCK)) {
                    product1 = uniqueProduct.second;
                }
            }

            if (product1 == null) {
                product1 = new UniqueProduct(product, size, item.getPrice().getPriceInclTaxes(), item.getOrderItemStatus());
                // The pair key is the item's product id, while matching compares it with the
                // product's id.
                uniqueProducts.add(new Pair<>(item.getProductId(), product1));
            } else {
                product1.incrementQuantity();
                product1.addPrice(item.getPrice().getPriceInclTaxes());
            }

            // These fields are overwritten for each item, so after the loop they describe the last
            // entry the map iteration returned.
            currentOrderStatus = OrderUtils.toLegacyOrderStatus(OrdersManager.getInstance().getLastOrderItemStatus(item.getId()));
            lastOrderStatus = item.getOrderStatus();
            orderItem = item;

            // With no saved status, the item's own status is used, which makes current and last
            // equal.
            if(currentOrderStatus == null){
                currentOrderStatus = item.getOrderStatus();
            }

            // isCompleteOrder is only recomputed for cancelled items or items whose saved status
            // equals their own; any other item leaves the value from an earlier item in place.
            if(item.getOrderStatus() == OrderItem.OrderStatus.CANCELLED || currentOrderStatus == item.getOrderStatus()){
                if(item.getOrderStatus() == OrderItem.OrderStatus.CANCELLED){
                    currentOrderStatus = OrderItem.OrderStatus.CANCELLED;
                }

                isCompleteOrder = OrderUtils.isFinalStatus(currentOrderStatus);
            }
        }

        clickAndCollect = merchantOrder.isClickAndCollect();
        if (isCompleteOrder) {
            // Order already has a final status.
            switch (currentOrderStatus) {
                // Delivered and returned orders show the closed icon unless returns are hidden;
                // showClosedIcon sets orderClosed before updateStatusBar reads it, so the bar
                // lands on its last stage. Other final statuses leave the bar unset.
                case DELIVERED:
                case RETURNED:
                    if (!isReturnsHidden) {
                        showClosedIcon();
                    }
                    // The label list includes the returns stages only when returns are shown.
                    updateStatusBar(OrderUtils.getOrderStatusLabels(clickAndCollect, !isReturnsHidden),
                            OrderUtils.getVisualOrderStatus(currentOrderStatus, clickAndCollect, false));
                    setReturnsLayout(isReturnsHidden);
                    break;
                case CANCELLED:
                    showCancelledStatus();
                    break;
            }
        } else {
            // Non-final orders get the labels without returns stages, placed at the current status
            // without animation.
            updateStatusBar(OrderUtils.getOrderStatusLabels(clickAndCollect, false), OrderUtils.getVisualOrderStatus(currentOrderStatus, clickAndCollect, false));
        }

        // One row per merged product, with its quantity and summed price.
        for (int i = 0; i < uniqueProducts.size(); i++) {

            UniqueProduct uniqueProduct = uniqueProducts.get(i).second;
            Product product = uniqueProduct.getProduct();

            FFOrderDetailsMerchantGroupItemView itemView = new FFOrderDetailsMerchantGroupItemView(getContext());
            itemView.setDesignerText(product.getBrand().getName());
            itemView.setProductName(product.getShortDescription());
            itemView.setQuantity(String.valueOf(uniqueProduct.getQuantity()));
            itemView.setSize(uniqueProduct.getSize(),
                    ProductUtils.getProductVariantAttribute(product, VariantAttribute.VariantAttributeType.SCALE_ABBREVIATION));
            // Formatted with the currency format for countryCode and no explicit currency symbol.
            itemView.setItemPrice(PriceUtils.getFormattedPriceStringToShow(uniqueProduct.getPrice(), PriceUtils.getCurrencyFormatForCountry(countryCode), null, Constants.AppPage.ORDER_DETAILS));
            itemView.setItemImage(imageManager, product.getImages());

            contentLayout.addView(itemView);
        }
    }

    public void setOnOrderReturnAndPolicyClick(OnOrderReturnAndPolicyClick listener) {
        // Must be set before the returns button or policy link is tapped; both handlers call it
        // without a null check.
        this.returnAndPolicyListener = listener;
    }

    /**
     * @param expectedRect The given Rect for the GroupView. If the view is inside the Rect then, if possible, the animations will commence.
     */
    public void setVisibleRect(Rect expectedRect) {
        // Kept by reference, so animateOrderStatus later writes into the caller's Rect.
        this.visibleRect = expectedRect;
    }

    /**
     * Extent of this private class seen at {@code #setMerchantItems()}<br>
     * <br>
     * Use to get and save all the elements of a product to this class safely.
     */
    private class UniqueProduct {
        private final Product product;
        private final String size;
        private final OrderItem.OrderItemStatus status;
        /**
         * Sum of priceInclTaxes over all merged items, not a unit price.
         */
        private double price;
        /**
         * Starts at 0, but the constructor increments it, so a new row counts 1.
         */
        private int quantity = 0;

        private UniqueProduct(Product product, String size, double price, OrderItem.OrderItemStatus status) {
            this.product = product;
            this.size = size;
            this.price = price;
            this.status = status;
            incrementQuantity();
        }

        private OrderItem.OrderItemStatus getStatus() {
            // Status of the item that created the row; keeps cancelled or out-of-stock rows from
            // merging.
            return status;
        }

        private Product getProduct() {
            return product;
        }

        private String getSize() {
            return size;
        }

        private double getPrice() {
            return price;
        }

        private void incrementQuantity() {
            quantity++;
        }

        private void addPrice(double paymentPrice) {
            price = price + paymentPrice;
        }

        private int getQuantity() {
            return quantity;
        }
    }

    /**
     * Interface for the Order Return and policy ONLY <b>IF</b> the return option is available.
     */
    public interface OnOrderReturnAndPolicyClick {
        void onOrderReturnClicked();

        void onReadPolicyClicked();
    }

    private void setReturnsLayout(boolean isReturnsHidden) {
        // Only called for delivered or returned orders; fills and shows the cell, then opens it on
        // its first draw.
        returnsCell.setText(getContext().getString(R.string.returns_policy_label));

        // Inflated with no parent so it can be given to the cell as its content.
        LinearLayout content = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.content_expandable_info_order_details, null);
        Button returnButton = content.findViewById(R.id.order_details_return_btn);

        // With returns shown, the description is set and the return button hidden; with returns
        // hidden, the button stays as inflated.
        if (!isReturnsHidden) {
            TextView textView = content.findViewById(R.id.order_details_return_policy_desc_tv);
            textView.setText(R.string.order_details_returns_policy_label);
            returnButton.setVisibility(GONE);
        }
        returnsCell.setContentView(content);

        // Tapping the cell toggles between expanded and collapsed.
        returnsCell.setOnClickListener(view -> {
            if (!returnsCell.isExpanded()) {
                returnsCell.expandContent();
            } else {
                returnsCell.collapseContent();
            }
        });
        returnButton.setOnClickListener(view -> returnAndPolicyListener.onOrderReturnClicked());

        TextView textView = content.findViewById(R.id.order_details_return_policy_tv);
        SpannableString string = new SpannableString(getContext().getString(R.string.order_details_full_returns_url));
        // Underlines the whole policy link text, from 0 to its length.
        string.setSpan(new UnderlineSpan(), 0, string.length(), 0);
        textView.setText(string);
        textView.setOnClickListener(view -> returnAndPolicyListener.onReadPolicyClicked());
        returnsCell.setVisibility(VISIBLE);

        // One-shot pre-draw hook: it removes itself so it runs once, expands the cell, and returns
        // false to cancel this frame so the next one is drawn expanded.
        returnsCell.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                returnsCell.getViewTreeObserver().removeOnPreDrawListener(this);
                returnsCell.expandContent();
                return false;
            }
        });
    }

    private void showCancelledStatus() {
        // The visual status is looked up with a null status and the cancelled flag set, so the
        // position comes from the cancelled case alone.
        updateStatusBar(OrderUtils.getCanceledOrderStatus(), OrderUtils.getVisualOrderStatus((com.raldeno.sdk.models.order.OrderItemDTO.OrderStatus) null, false, true));
        stagesProgressBar.setProgressIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_order_cancelled_24));
    }

    private void showClosedIcon(){
        // Must run before updateStatusBar, which reads this flag when placing the stage.
        orderClosed = true;
        stagesProgressBar.setProgressIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_order_closed_24));
    }

    private void updateStatusBar(List<Integer> statusLabels, OrderUtils.VisualOrdersStatus startingIndex) {
        // Logs and returns with no change when the status or either view is missing.
        if (startingIndex == null) {
            AppLogger.getInstance().log(LogLevel.ERROR, FFOrderDetailsMerchantGroupView.class, "Starting index was null!");
            return;
        }
        if (scrollView == null) {
            AppLogger.getInstance().log(LogLevel.ERROR, FFOrderDetailsMerchantGroupView.class, "HorizontalScrollView is null!");
            return;
        }
        if (stagesProgressBar == null) {
            AppLogger.getInstance().log(LogLevel.ERROR, FFOrderDetailsMerchantGroupView.class, "Bar is null!");
            return;
        }

        stagesProgressBar.setStatusLabels(statusLabels);
        stagesProgressBar.setTotalStates(statusLabels.size());
        // Placement is not animated; a closed order goes to the last stage, e.g. 4 labels give
        // stage 3.
        stagesProgressBar.setCurrentStage(orderClosed  ? statusLabels.size() - 1 : startingIndex.getStatusPosition(), false);

        // With more than two labels the bar gets a fixed dp width per label so it scrolls: 80dp
        // each, or 125dp plus medium padding on all sides when ViewUtils.getViewWidth() is 480 or
        // less, else large horizontal padding. Example: 4 labels at 80dp give 320dp.
        if (statusLabels.size() > 2) {
            int width = 80;
            if (ViewUtils.getViewWidth() <= 480) {
                width = 125;
                stagesProgressBar.setPadding(getResources().getDimensionPixelOffset(R.dimen.spacing_M), getResources().getDimensionPixelOffset(R.dimen.spacing_M), getResources().getDimensionPixelOffset(R.dimen.spacing_M), getResources().getDimensionPixelOffset(R.dimen.spacing_M));
            } else {
                stagesProgressBar.setPadding(getResources().getDimensionPixelOffset(R.dimen.spacing_L), getResources().getDimensionPixelOffset(R.dimen.spacing_M), getResources().getDimensionPixelOffset(R.dimen.spacing_L), getResources().getDimensionPixelOffset(R.dimen.spacing_M));
            }
            // The dp width is converted to pixels with the display metrics and written into the
            // existing layout params.
            stagesProgressBar.getLayoutParams().width = statusLabels.size() * (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
        }
    }

    @Nullable
    private Spannable createTenantLabel(boolean isOwnedByTenant) {
        // Only the China locale with a tenant-owned merchant gets a bold, space-prefixed label;
        // any other case returns null, which setMerchantInfo treats as no label.
        if (LocalizationManager.getInstance().isChina() && isOwnedByTenant) {
            return StringUtils.createBoldSpannable(getContext(), " " + getContext().getString(R.string.is_owned_by_tenant));
        }
        return null;
    }

    private void initViews(Context context) {
        // Attaches the layout to this view so the lookups below find its children; every
        // constructor runs this.
        LayoutInflater.from(context).inflate(R.layout.order_details_merchant_group_view, this, true);
        contentLayout = findViewById(R.id.order_details_merchant_group_content);
        scrollView = findViewById(R.id.order_state_scroll_view);
        returnsCell = findViewById(R.id.order_details_returns);
        stagesProgressBar = findViewById(R.id.order_state_bar);
        groupHeader = findViewById(R.id.order_shipping_info);
    }

    public void animateOrderStatus() {
        // getLocalVisibleRect fills visibleRect with the bar's visible area and returns false when
        // none of it is on screen.
        if (!stagesProgressBar.getLocalVisibleRect(visibleRect)) {
            return;
        }

        if (stagesProgressBar.isAnimationRunning()) {
            return;
        }

        // Special checks to handle the merchant specific order status
        if (lastOrderStatus != null && currentOrderStatus != null) {
            // Statuses unchanged: with no progress on the bar yet, it animates to the status
            // stage; otherwise it only scrolls the current stage into view.
            if (currentOrderStatus == lastOrderStatus) {
                StagesProgressBar.Stage currentStage = stagesProgressBar.getCurrentStage();
                if (currentStage == null ||
                        !(currentStage.mTotalProgress > 0)) {
                    if (orderItem == null) {
                        return;
                    }

                    // On the first stage change the listener removes itself, saves the item's
                    // status as the next comparison value and clears orderItem, so later calls
                    // skip this path.
                    stagesProgressBar.addOnStageChangeListener(new StagesProgressBar.StageChangeListener() {
                        @Override
                        public void onStageChange(StagesProgressBar.Stage currentStage, boolean isComplete) {
                            stagesProgressBar.removeOnStageChangeListener(this);
                            OrdersManager.getInstance().saveCurrentOrderItemStatus(orderItem.getId(), orderItem.getOrderStatus());
                            orderItem = null;
                        }
                    });

                    stagesProgressBar.setCurrentStage(OrderUtils.getVisualOrderStatus(currentOrderStatus, clickAndCollect, false).getStatusPosition(), true);
                } else {
                    // Scrolls to the absolute gap between half the view width and the stage x over
                    // 400 ms; e.g. width 1080 and stage x 900 give scrollX 360.
                    ObjectAnimator move = ObjectAnimator.ofInt(scrollView, "scrollX", (int) Math.abs(getWidth() / 2 - stagesProgressBar.getCurrentStage().mPoint.x));
                    move.setDuration(400);
                    move.start();
                }
            } else {
                // Status changed since the last save: requests an animated move to the current
                // status stage and saves the status when it completes.
                if (orderItem == null) {
                    return;
                }

                stagesProgressBar.addOnStageChangeListener(new StagesProgressBar.StageChangeListener() {
                    @Override
                    public void onStageChange(StagesProgressBar.Stage currentStage, boolean isComplete) {
                        stagesProgressBar.removeOnStageChangeListener(this);
                        OrdersManager.getInstance().saveCurrentOrderItemStatus(orderItem.getId(), orderItem.getOrderStatus());
                        orderItem = null;
                    }
                });

                stagesProgressBar.setCurrentStage(OrderUtils.getVisualOrderStatus(currentOrderStatus, clickAndCollect, false).getStatusPosition(), true);
            }
        }
    }

    private String getSizeDescription(OrderItem orderItem) {
        // Returns the first SIZE_DESCRIPTION value; a null item logs an error and a missing
        // attribute logs a warning, both returning null. getAttributes is iterated without a null
        // check.
        if (orderItem == null) {
            AppLogger.getInstance().log(LogLevel.ERROR, FFOrderDetailsMerchantGroupView.class, "OrderItem was null! Error!");
            return null;
        }
        List<VariantAttribute> attributes = orderItem.getAttributes();
        for (VariantAttribute attribute : attributes) {
            if (attribute.getType().equals(VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION)) {
                return attribute.getValue();
            }
        }
        AppLogger.getInstance().log(LogLevel.WARN, FFOrderDetailsMerchantGroupView.class, "Size attribute was not found! Warning!");
        return null;
    }
}
