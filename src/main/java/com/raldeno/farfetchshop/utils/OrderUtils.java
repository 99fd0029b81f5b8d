/*
 * Turns order data from the sdk models into what the order screens show: the step an order has
 * reached, the status labels for that step list, delivery and pre-order date labels, and
 * click-and-collect and same-day checks. The step enums share one position scheme with the label
 * lists from getOrderStatusLabels and getCanceledOrderStatus, so a step's position indexes its
 * label. A 90-minute delivery's step comes from the minutes since creation, while other orders map
 * their OrderStatus. Order create dates are parsed through the shared ORDER_DATE_FORMAT. Overloads
 * that take legacy models convert them by enum name or through LegacyModelMappers and reuse the
 * DTO versions.
 */
package com.raldeno.farfetchshop.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.raldeno.branding.utils.FontUtils;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.common.logging.AppLogger;
import com.raldeno.core.utils.DateUtils;
import com.raldeno.data.managers.LocalizationRepository;
import com.raldeno.domain.services.contracts.StringResourcesService;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.features.orderDetails.uimodels.AllocationUIModel;
import com.raldeno.farfetchshop.features.orderDetails.uimodels.MerchantOrderModel;
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderItemUIModel;
import com.raldeno.farfetchshop.views.FFTypefaceSpan;
import com.raldeno.mappers.legacy.LegacyModelMappers;
import com.raldeno.sdk.models.checkout.ClickAndCollectDTO;
import com.raldeno.sdk.models.merchants.MerchantLocation;
import com.raldeno.sdk.models.merchants.SameDayDelivery;
import com.raldeno.sdk.models.order.AllocationDTO;
import com.raldeno.sdk.models.order.ExpectedFulfillmentDateDTO;
import com.raldeno.sdk.models.order.OrderItemDTO;
import com.raldeno.sdk.models.order.OrderItemDTO.OrderStatus;
import com.raldeno.sdk.models.shipping.ShippingService;
import com.raldeno.sdk.models.shipping.ShippingServiceDTO;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class OrderUtils {
    /**
     * Equals the length of the normal label list before the closed label is appended.
     */
    public static final int DEFAULT_STATUS_SIZE = 4;
    public final static int MAX_DIFF_START_DATE_PREORDER = 2;
    public final static int MAX_DIFF_END_DATE_PREORDER = 5;

    /**
     * Steps of a cancelled order, whose positions index the two labels of getCanceledOrderStatus.
     */
    public enum VisualCanceledOrderStatus implements VisualOrdersStatus {
        REVIEWING(0),
        CANCELED_ORDER_STATUS(1);

        private final int mStatusPosition;

        VisualCanceledOrderStatus(int statusPosition) {
            this.mStatusPosition = statusPosition;
        }

        @Override
        public final int getStatusPosition() {
            return mStatusPosition;
        }
    }

    /**
     * Steps of a click and collect order, whose positions 0 to 4 index the five click and collect
     * labels of getOrderStatusLabels.
     */
    public enum VisualCCOrderStatus implements VisualOrdersStatus {
        REVIEWING(0),
        PREPARING_ORDER(1),
        SHIPPED_TO_STORE(2),
        READY_TO_COLLECT(3),
        COLLECTED(4);

        private final int mStatusPosition;

        VisualCCOrderStatus(int statusPosition) {
            this.mStatusPosition = statusPosition;
        }

        @Override
        public final int getStatusPosition() {
            return mStatusPosition;
        }
    }

    /**
     * Steps of a home delivery order; CLOSED at position 4 indexes the closed title that
     * getOrderStatusLabels appends after the four normal labels.
     */
    public enum VisualNormalOrderStatus implements VisualOrdersStatus {
        REVIEWING(0),
        PREPARING_ORDER(1),
        SHIPPED(2),
        DELIVERED(3),
        CLOSED(4);

        private final int mStatusPosition;

        VisualNormalOrderStatus(int statusPosition) {
            this.mStatusPosition = statusPosition;
        }

        @Override
        public final int getStatusPosition() {
            return mStatusPosition;
        }
    }

    /**
     * Steps of a 90-minute delivery, by the minutes passed since the order was created; positions
     * match the normal list from getOrderStatusLabels.
     */
    public enum Visual90MDOrderStatus implements VisualOrdersStatus {
        REVIEWING(0, 15),
        PREPARING_ORDER(1, 45),
        SHIPPED(2, NINETY_MINUTES),
        DELIVERED(3, Long.MAX_VALUE);

        private final int mStatusPosition;
        /**
         * Exclusive upper bound in minutes since creation; get90MDVisualOrderStatus picks the
         * first step whose bound is above the elapsed minutes.
         */
        private final long mUntilMinutes;

        Visual90MDOrderStatus(int statusPosition, long untilMinutes) {
            this.mStatusPosition = statusPosition;
            this.mUntilMinutes = untilMinutes;
        }

        @Override
        public final int getStatusPosition() {
            return mStatusPosition;
        }
    }

    private static final long NINETY_MINUTES = 90;
    /**
     * Shipping service type that checkIs90MD compares against.
     */
    private static final String NINETY_MINUTES_TYPE = "NinetyMinutes";

    public interface VisualOrdersStatus {
        int getStatusPosition();
    }

    /**
     * Shared parser for the UTC order dates read by calculateEstimatedDate and minutesSince; both
     * expect this exact pattern.
     */
    protected static final DateFormat ORDER_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());


    /**
     * Adds the given number of hours, counted in business days, to the order date.
     *
     * @return The estimated date in the format "MMM dd", or an empty string if it can't be calculated.
     */
    public static String calculateEstimatedDate(String orderDate, double hours) {
        Calendar estimatedDate = null;
        // A hours value of -1 means there is no estimate, so the result is empty; fractional hours
        // are truncated, e.g. 36.5 becomes 36 hours of business time.
        if (orderDate != null && hours != -1) {
            estimatedDate = DateUtils.addBusinessDays(DateUtils.createUTCTime(ORDER_DATE_FORMAT, orderDate), TimeUnit.HOURS.toMillis((long) hours));
        }
        if (estimatedDate == null) {
            return "";
        }
        return DateUtils.formatDateToString("MMM dd", estimatedDate);
    }

    public static VisualOrdersStatus getVisualOrderStatus(OrderStatus orderStatus, boolean isClickAndCollect, boolean isCanceled) {
        // A cancelled order takes the cancelled step whatever its status is.
        if (isCanceled) {
            return VisualCanceledOrderStatus.CANCELED_ORDER_STATUS;
        } else if (isClickAndCollect) {
            // In the click and collect list a null or unlisted status falls back to the first
            // step.
            VisualCCOrderStatus unknownStatus = VisualCCOrderStatus.REVIEWING;
            if (orderStatus == null) {
                return unknownStatus;
            }
            switch (orderStatus) {
                case PROCESSING_PAYMENT:
                case CHECKING_STOCK:
                    return VisualCCOrderStatus.REVIEWING;
                case PREPARING_TO_DISPATCH:
                case PACKAGING:
                case AWB:
                    return VisualCCOrderStatus.PREPARING_ORDER;
                case IN_TRANSIT:
                // In the click and collect list, collect-in-store still counts as on the way to
                // the store; the normal list below counts it as delivered.
                case COLLECT_IN_STORE:
                    return VisualCCOrderStatus.SHIPPED_TO_STORE;
                case READY_TO_COLLECT:
                    return VisualCCOrderStatus.READY_TO_COLLECT;
                case DELIVERED:
                // Returned and cancelled items reach the last step as well, the same statuses
                // isFinalStatus treats as final.
                case RETURNED:
                case CANCELLED:
                    return VisualCCOrderStatus.COLLECTED;
                default:
                    return unknownStatus;
            }
        } else {
            VisualNormalOrderStatus unknownStatus = VisualNormalOrderStatus.REVIEWING;
            if (orderStatus == null) {
                return unknownStatus;
            }
            switch (orderStatus) {
                case PROCESSING_PAYMENT:
                case CHECKING_STOCK:
                    return VisualNormalOrderStatus.REVIEWING;
                case PREPARING_TO_DISPATCH:
                case PACKAGING:
                case AWB:
                    return VisualNormalOrderStatus.PREPARING_ORDER;
                case IN_TRANSIT:
                    return VisualNormalOrderStatus.SHIPPED;
                case READY_TO_COLLECT:
                case COLLECT_IN_STORE:
                case DELIVERED:
                case RETURNED:
                case CANCELLED:
                    return VisualNormalOrderStatus.DELIVERED;
                default:
                    return unknownStatus;
            }
        }
    }

    public static boolean checkIs90MD(@Nullable ShippingService shippingService) {
        // A null service is never a 90-minute delivery.
        return shippingService != null && NINETY_MINUTES_TYPE.equals(shippingService.getType());
    }

    /** Minutes since the UTC create date, or -1 when it can't be parsed. */
    private static long minutesSince(String createDate) {
        long created = DateUtils.createUTCTime(ORDER_DATE_FORMAT, createDate);
        // A value of 0 from createUTCTime counts as unparsable; otherwise, e.g. an order created
        // 30 minutes ago gives 30.
        return created == 0 ? -1 : TimeUnit.MILLISECONDS.toMinutes(DateUtils.getUTCNow() - created);
    }

    /** An unreadable create date shows as the first step. */
    public static VisualOrdersStatus get90MDVisualOrderStatus(String createDate) {
        // An unparsable date gives -1, which is below the first bound, so the first step is shown.
        long minutes = minutesSince(createDate);
        // Walks the steps in declared order, so bounds must rise: 10 minutes gives REVIEWING, 50
        // gives SHIPPED and 120 passes 90 and gets DELIVERED through Long.MAX_VALUE.
        for (Visual90MDOrderStatus status : Visual90MDOrderStatus.values()) {
            if (minutes < status.mUntilMinutes) {
                return status;
            }
        }
        // Reached only when the minutes are not below any bound.
        return Visual90MDOrderStatus.DELIVERED;
    }

    public static List<String> getNotActiveFilters() {
        // Status names of the final statuses, the same three that isFinalStatus checks; the
        // returned list is fixed-size.
        return Arrays.asList(
                "Delivered",
                "Cancelled",
                "Returned");
    }

    public static List<String> getActiveFilters() {
        // Status names of orders still in progress; the returned list is fixed-size.
        return Arrays.asList(
                "CheckingStock",
                "Packaging",
                "Awb",
                "PreparingToDispatch",
                "InTransit",
                "CollectInStore",
                "ReadyToCollect",
                "Created");
    }

    /**
     * Gets a list of order status labels based on the given order specifications.
     * If the order is a Click and Collect order, the list will contain the Click & Collect status labels.
     * Otherwise, the list will contain the normal status labels.
     * If the order is closed, the Closed status label is appended.
     *
     * @param isClickAndCollect Whether the order is a Click and Collect order.
     * @param isClosed Whether the order is closed.
     * @return The list of order status labels.
     */
    public static List<Integer> getOrderStatusLabels(boolean isClickAndCollect, boolean isClosed) {
        // Copied into an ArrayList because the fixed-size Arrays.asList result could not take the
        // closed label added below.
        final List<Integer> orderStatusList = new ArrayList<>(isClickAndCollect ?
                Arrays.asList(
                        R.string.order_detail_status_reviewing_label,
                        R.string.order_detail_status_preparing_order_label,
                        R.string.order_detail_status_shipped_to_store_label,
                        R.string.order_detail_status_ready_to_collect_label,
                        R.string.order_detail_status_collected_label)
                : Arrays.asList(
                R.string.order_detail_status_reviewing_label,
                R.string.order_detail_status_preparing_order_label,
                R.string.order_detail_status_shipped_label,
                R.string.order_detail_status_delivered_label)
        );

        if (isClosed) {
            // A closed home delivery then has five labels, and VisualNormalOrderStatus.CLOSED at
            // position 4 selects this one.
            orderStatusList.add(R.string.active_order_tracker_closed_card_title);
        }

        return orderStatusList;
    }

    /** A 90-minute delivery is never click and collect, so it takes the normal labels. */
    public static List<Integer> getOrderStatusLabels(boolean isClickAndCollect, boolean isClosed, boolean is90MD) {
        // With is90MD true the click and collect flag is ignored, so the four normal labels are
        // used.
        return getOrderStatusLabels(isClickAndCollect && !is90MD, isClosed);
    }

    public static List<Integer> getCanceledOrderStatus() {
        return Arrays.asList(
                R.string.order_detail_status_reviewing_label,
                R.string.order_detail_order_cancelled_label
        );
    }

    public static boolean checkClickAndCollect(OrderItemDTO orderItemDTO, ClickAndCollectDTO clickAndCollectDTO) {
        // Short-circuits on a non-null click and collect object; otherwise the item's shipping
        // service and its type must not be null, and only type "C" counts.
        return clickAndCollectDTO != null || orderItemDTO.getShippingService().getType().equals("C");
    }


    /**
     * Gets the expected delivery date label for the specified shipping service.
     *
     * @param shippingService The shipping service to retrieve the expected delivery date for.
     * @return The delivery date range label, or null if the delivery date range is not available.
     */
    @Nullable
    public static Spannable getExpectedDeliveryDateString(ShippingServiceDTO shippingService, boolean isClickAndCollect, Context context, boolean showInLowerCase) {
        Spannable returnString = null;
        LocalizationRepository localizationRepository = DIFactory.getInstance(LocalizationRepository.class);
        // Source dates are read in the language locale, while the output uses the best "MMM dd"
        // pattern for the default locale, which may reorder day and month.
        SimpleDateFormat srcDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", localizationRepository.getLanguageLocale());
        SimpleDateFormat dstDateFormat = new SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMM dd"), Locale.getDefault());

        String minDate = DateUtils.formatDateString(shippingService.getMinEstimatedDeliveryDate(), srcDateFormat, dstDateFormat);
        String maxDate = DateUtils.formatDateString(shippingService.getMaxEstimatedDeliveryDate(), srcDateFormat, dstDateFormat);

        // Both ends of the range are needed; a missing or empty one makes the result null.
        if (minDate != null && maxDate != null && !maxDate.isEmpty() && !minDate.isEmpty()) {
            // The bold font is applied by getDefaultLabel only when the label is not lower case.
            returnString = getDefaultLabel(isClickAndCollect, context, showInLowerCase, minDate, maxDate, ResourcesCompat.getFont(context, com.raldeno.branding.R.font.ds_basis_bold));
        }
        return returnString;
    }

    public static Spannable getHomeExpectedDeliveryLabel(ShippingServiceDTO shippingService, boolean isClickAndCollect, Context context) {
        // Always asks for the lower-case label, so the dates get no bold spans.
        return getExpectedDeliveryDateString(shippingService, isClickAndCollect, context, true);
    }

    /**
     * A 90-minute delivery shows its label until 90 minutes after createDate (null after), a same
     * day one the same-day label, any other the estimated date range.
     */
    @Nullable
    public static Spannable getHomeExpectedDeliveryLabel(String createDate, @NonNull ShippingService shippingService, boolean isClickAndCollect,
                                                         boolean is90MD, Context context, boolean isSameDay) {
        // The 90-minute check comes before the same-day check, so it wins when both flags are set.
        if (is90MD) {
            long minutes = minutesSince(createDate);
            // An unparsable date gives -1 and still shows the label; 89 minutes shows it and 90 or
            // more gives null.
            return minutes >= NINETY_MINUTES ? null : new SpannableString(context.getString(R.string.ffcheckout_shipping_options_delivery_time_90md_label));
        }
        if (isSameDay) {
            return new SpannableString(context.getString(R.string.same_day_delivery_label));
        }
        // Any other delivery goes through the DTO form of the service to the estimated date range.
        return getHomeExpectedDeliveryLabel(LegacyModelMappers.asDTO(shippingService, ShippingServiceDTO.class), isClickAndCollect, context);
    }

    public static Spannable getPreOrdersExpectedDeliveryLabel(@NonNull StringResourcesService stringResources,
                                                              @NonNull ExpectedFulfillmentDateDTO expectedFulfillmentDate) {
        String preOrderDate = getPreOrderDateFormatted(expectedFulfillmentDate, DIFactory.getInstance(LocalizationRepository.class));

        // An empty formatted date gives an empty label rather than the shipping sentence with a
        // blank date.
        if (preOrderDate.isEmpty()) {
            return new SpannableString("");
        }

        String preOrderLabel = stringResources.getString(R.string.preorder_shipping_date, preOrderDate);
        return new SpannableString(preOrderLabel);
    }

    public static String getPreOrderDateFormatted(@NonNull ExpectedFulfillmentDateDTO expectedFulfillmentDate,
                                                  @NonNull LocalizationRepository localizationRepository) {
        Locale locale = localizationRepository.getLanguageLocale();
        String preOrderDate;
        SimpleDateFormat srcDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale);
        SimpleDateFormat dstDateFormat = new SimpleDateFormat("MMM dd", locale);

        // The end date is preferred over the start date; getEndDate must not return null.
        if (!expectedFulfillmentDate.getEndDate().isEmpty()) {
            preOrderDate = DateUtils.formatDateString(expectedFulfillmentDate.getEndDate(), srcDateFormat, dstDateFormat);
        } else {
            preOrderDate = DateUtils.formatDateString(expectedFulfillmentDate.getStartDate(), srcDateFormat, dstDateFormat);
        }
        return preOrderDate;
    }

    @NonNull
    public static Spannable getDefaultLabel(boolean isClickAndCollect, Context context, boolean showInLowerCase, String minDate, String maxDate, Typeface boldTypeface) {
        String returnValue;
        if (isClickAndCollect) {
            // Both labels are filled in order with the minimum date and then the maximum date.
            returnValue = String.format(context.getString(R.string.order_details_expected_delivery_date_click_and_collect_label), minDate, maxDate);
        } else {
            returnValue = String.format(context.getString(showInLowerCase ? R.string.order_details_home_expected_delivery_date_label : R.string.order_details_expected_delivery_date_label), minDate, maxDate);
        }
        SpannableString returnString = new SpannableString(returnValue);

        if (!showInLowerCase) {
            // Spans are placed at the first occurrence of each date, so equal minimum and maximum
            // dates both mark the same text.
            returnString.setSpan(new FFTypefaceSpan("", boldTypeface), returnValue.indexOf(minDate), returnValue.indexOf(minDate) + minDate.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            returnString.setSpan(new FFTypefaceSpan("", boldTypeface), returnValue.indexOf(maxDate), returnValue.indexOf(maxDate) + maxDate.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return returnString;
    }

    /** The same for the old sdk item status. */
    public static VisualOrdersStatus getVisualOrderStatus(@Nullable com.raldeno.sdk.models.order.OrderItem.OrderStatus orderStatus, boolean isClickAndCollect, boolean isCanceled) {
        // Converts by enum name before mapping, so both status types share one mapping.
        return getVisualOrderStatus(toOrderStatus(orderStatus), isClickAndCollect, isCanceled);
    }

    /** The same for the old sdk item status. */
    public static boolean isFinalStatus(@Nullable com.raldeno.sdk.models.order.OrderItem.OrderStatus orderStatus) {
        return isFinalStatus(toOrderStatus(orderStatus));
    }

    private static OrderStatus toOrderStatus(@Nullable com.raldeno.sdk.models.order.OrderItem.OrderStatus orderStatus) {
        // valueOf throws IllegalArgumentException for a legacy name that the newer enum lacks.
        return orderStatus == null ? null : OrderStatus.valueOf(orderStatus.name());
    }

    /** The old sdk item status of the same name; null for a status the old enum lacks. */
    @Nullable
    public static com.raldeno.sdk.models.order.OrderItem.OrderStatus toLegacyOrderStatus(@Nullable OrderStatus orderStatus) {
        for (com.raldeno.sdk.models.order.OrderItem.OrderStatus legacy : com.raldeno.sdk.models.order.OrderItem.OrderStatus.values()) {
            // A null status matches nothing, so the result is null.
            if (orderStatus != null && legacy.name().equals(orderStatus.name())) {
                return legacy;
            }
        }
        return null;
    }

    /** The same for the old sdk item. */
    public static boolean checkClickAndCollect(com.raldeno.sdk.models.order.OrderItem orderItem, com.raldeno.sdk.models.checkout.ClickAndCollect clickAndCollect) {
        // The legacy item is mapped to its DTO and checked with no click and collect object, so
        // only its shipping type decides.
        return clickAndCollect != null || checkClickAndCollect(LegacyModelMappers.asDTO(orderItem, OrderItemDTO.class), null);
    }

    /**
     * Whether an order created at orderCreateDate (UTC) was placed before the location's active
     * same-day cut-off ("HH:mm" in the location's utcOffsetWithDst); null when that is unknown.
     */
    @Nullable
    public static Boolean confirmSameDayDelivery(@Nullable MerchantLocation location, @Nullable String orderCreateDate) {
        SameDayDelivery sameDay = location == null ? null : location.getSameDayDelivery();
        // Returns null for a missing location, an inactive or absent same-day setup, an empty
        // cut-off or no create date.
        if (sameDay == null || !sameDay.isActive() || TextUtils.isEmpty(sameDay.getCutOffTime()) || orderCreateDate == null) {
            return null;
        }
        try {
            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String offset = location.getUtcOffsetWithDst();
            // The zone id becomes, e.g., "GMT+02:00"; a null offset gives plain GMT, and TimeZone
            // falls back to GMT for an id it cannot read.
            Calendar created = Calendar.getInstance(TimeZone.getTimeZone("GMT" + (offset == null ? "" : offset)));
            created.setTime(utcFormat.parse(orderCreateDate));
            String[] cutOff = sameDay.getCutOffTime().split(":");
            // A cut-off "16:30" gives 990 minutes, and "14" with no minutes gives 840.
            int cutOffMinutes = Integer.parseInt(cutOff[0].trim()) * 60 + (cutOff.length > 1 ? Integer.parseInt(cutOff[1].trim()) : 0);
            // For a create time of 13:30 UTC at offset +02:00 the local time is 15:30, 930
            // minutes, which is before a 16:00 cut-off (960), so true.
            return created.get(Calendar.HOUR_OF_DAY) * 60 + created.get(Calendar.MINUTE) < cutOffMinutes;
        } catch (ParseException | NumberFormatException e) {
            return null;
        }
    }

    public static boolean isFinalStatus(OrderStatus orderStatus) {
        if (orderStatus == null) {
            // A null status is logged and counted as not final.
            AppLogger.tag("OrderUtils").e("Status was null!");
            return false;
        }
        return orderStatus == OrderStatus.DELIVERED ||
                orderStatus == OrderStatus.RETURNED ||
                orderStatus == OrderStatus.CANCELLED;
    }

    @NonNull
    public static Map<Integer, MerchantOrderModel> organizeMerchants(List<OrderItemUIModel> mOrderItemUIModels) {
        MerchantOrderModel merchantOrderModel;
        // Keeps merchant orders in the order their first item appears; an empty input gives an
        // empty map.
        LinkedHashMap<Integer, MerchantOrderModel> sellerModelMap = new LinkedHashMap<>();

        for (OrderItemUIModel aux : mOrderItemUIModels) {
            int key = aux.getOrderItem().getMerchantOrderId();

            merchantOrderModel = sellerModelMap.get(key);
            // The first item of each merchant order sets the merchant, code, ownership, allocation
            // and tags; later items only add their product.
            if (merchantOrderModel == null) {
                merchantOrderModel = new MerchantOrderModel(aux.getMerchant());
                merchantOrderModel.setMerchantOrderId(key);
                merchantOrderModel.setMerchantOrderCode(aux.getOrderItem().getMerchantOrderCode());
                merchantOrderModel.setRaldenoOwned(aux.getMerchant().isOwnedByTenant());
                AllocationDTO allocationDTO = aux.getOrderItem().getAllocation();
                if (allocationDTO != null) {
                    // The seller and stock point ids must be numeric strings, or parseInt throws
                    // NumberFormatException out of this method.
                    AllocationUIModel allocationUIModel = new AllocationUIModel(
                            Integer.parseInt(allocationDTO.getSellerId()),
                            Integer.parseInt(allocationDTO.getStockPointId()),
                            allocationDTO.getSellerDisplayName(),
                            allocationDTO.getShipperDisplayName()
                    );
                    merchantOrderModel.allocation = allocationUIModel;
                }
                merchantOrderModel.setTags(aux.getOrderItem().getTags());
                merchantOrderModel.addProduct(aux.getOrderItem(), aux.getProduct());
                sellerModelMap.put(key, merchantOrderModel);
            } else {
                merchantOrderModel.addProduct(aux.getOrderItem(), aux.getProduct());
            }
        }
        return sellerModelMap;
    }

    public static Spannable getBoutiqueAndCountryLabel(String boutiqueName, String country, Context context) {
        if (TextUtils.isEmpty(boutiqueName)) {
            // Returns null when there is no boutique name; the country alone is never shown.
            return null;
        }

        if (!TextUtils.isEmpty(country)) {
            // The country is appended to the name so that the bold span below covers both, e.g.
            // "Name, Country".
            boutiqueName = boutiqueName + ", " + country;
        }
        String returnValue = context.getString(R.string.order_details_merchant_name_label) + " " + boutiqueName;
        SpannableString returnString = new SpannableString(returnValue);

        // The span starts at the first occurrence of the name in the full text, after the label
        // prefix and a space.
        FontUtils.applyMBoldStyle(context, returnString, returnValue.indexOf(boutiqueName), returnValue.indexOf(boutiqueName) + boutiqueName.length());

        return returnString;
    }
}
