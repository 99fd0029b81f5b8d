/*
 * Shows one order's details: a summary with reference, date, shipping address and price breakdown,
 * one group view per merchant order, and phone, email and web contact actions. Once the activity
 * is created, the fragment parses the order date and asks the data source for the order items. The
 * data source answers through onRetrievedOrderItems, which fills the summary and builds the
 * merchant views; when a merchant id was passed, it also scrolls to that merchant after layout.
 * The lifecycle callbacks, setupOrderInfo and openOrderReturn run inside OrderDetailsAspect around
 * advice, each through a closure whose run calls the matching static *Body method.
 * onCreateViewBody looks up the views and starts the contact-info subscription.
 */
package com.raldeno.farfetchshop.fragments.orders;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.branding.FFbBottomSummary;
import com.raldeno.branding.FFbNameValueCell;
import com.raldeno.branding.dialogs.FFbAlertDialog;
import com.raldeno.business.models.contacts.FFContactUsInfo;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.farfetchshop.R;
import com.raldeno.ui.animations.AnimationUtils;
import com.raldeno.farfetchshop.datasources.OrderDetailsDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.OrderDetailsCallback;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.helpers.AddressesHelper;
import com.raldeno.farfetchshop.models.FFMerchantOrder;
import com.raldeno.farfetchshop.tracker.views.orders.details.OrderDetailsAspect;
import com.raldeno.farfetchshop.tracker.views.orders.details.OrderDetailsCollect;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.ViewUtils;
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.farfetchshop.views.ff.FFOrderDetailsMerchantGroupView;
import com.raldeno.farfetchshop.views.scrollview.GlobalObservableScrollView;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.order.Order;
import com.raldeno.sdk.models.order.OrderItem;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.toolkit.rx.RxResult;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class OrderDetailsFragment extends FFParentFragment<OrderDetailsDataSource> implements
        OrderDetailsCallback {
    public static final String TAG = "OrderDetailsFragment";

    /**
     * Join-point descriptors for the advised methods, filled by initJoinPoints from the static
     * block near the end of the class. They have no initializers, so the block's late position
     * does not reset them.
     */
    private static JoinPoint.StaticPart viewCreatedJp;
    private static JoinPoint.StaticPart resumeJp;
    private static JoinPoint.StaticPart stopJp;
    private static JoinPoint.StaticPart openReturnJp;
    private static JoinPoint.StaticPart setupInfoJp;

    /**
     * Used only to get a ViewTreeObserver for the one-shot scroll to the requested merchant.
     */
    private LinearLayout parentContainer;

    /**
     * Holds one FFOrderDetailsMerchantGroupView per merchant order. animateOrderStatuses casts
     * every child to that type, so no other view may be added here.
     */
    private LinearLayout merchantContainer;

    /**
     * Shows reference, date, item count and total; styled in onCreateViewBody and filled in
     * populateOrderSummary.
     */
    private FFbBottomSummary bottomSummary;

    /**
     * Holds the price breakdown cells. It is cleared before each fill so that a reload does not
     * stack duplicate rows.
     */
    private LinearLayout summaryContainer;

    private GlobalObservableScrollView scrollView;

    /**
     * Both are set in onActivityCreated. orderDate stays null when the create date fails to parse,
     * and formatDate then yields an empty string.
     */
    private DateFormat dateFormat;
    private Date orderDate = null;

    /**
     * Position, among the merchant views, of the merchant whose id was requested; -1 until a match
     * is found. The scroll runs only for positions above 0, so a match on the first group does not
     * scroll.
     */
    private int merchantIndex = -1;

    /**
     * The phone and email buttons get their click listeners in bindContactInfo, after the contact
     * info has loaded.
     */
    private ConstraintLayout phoneButton;

    private ConstraintLayout emailButton;

    private TextView contactUsText;

    /**
     * Factory method to build the fragment.
     *
     * @param order a non-null instance of {@link Order}.
     * @return a new instance of this fragment.
     */
    public static OrderDetailsFragment newInstance(Order order) {
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        Bundle args = new Bundle();
        // Read back by getOrderArgument under the same key.
        args.putSerializable("ORDER_KEY", order);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory method to build the fragment.
     *
     * @param order      a non-null instance of {@link Order}.
     * @param merchantId the id of the merchant order to scroll to.
     * @return a new instance of this fragment.
     */
    public static OrderDetailsFragment newInstance(Order order, int merchantId) {
        // Reuses the bundle from the single-argument factory and adds the merchant id to it.
        OrderDetailsFragment fragment = newInstance(order);
        final Bundle args = fragment.getArguments();
        args.putInt("MERCHANT_ID", merchantId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @return the {@link Order} passed as argument.
     */
    public Order getOrderArgument() {
        // Returns null when the bundle holds no order under this key, a case that
        // onRetrievedOrderItems and populateOrderSummary check for.
        return (Order) getArguments().getSerializable("ORDER_KEY");
    }

    /**
     * @return the merchant id passed as argument.
     */
    private int getMerchantIdArgument() {
        // Bundle.getInt returns 0 for a missing key, so a fragment built without a merchant id
        // reads 0 here, and no scroll is requested.
        return getArguments().getInt("MERCHANT_ID");
    }

    // Fragment method implementations

    @Override
    public int getResourceLayout() {
        return R.layout.content_order_details_fragment;
    }

    /**
     * The base onViewCreated and all view lookups happen in onCreateViewBody, which is reached
     * only when OrderDetailsAspect's advice runs the closure. The order of the state array must
     * match OrderDetailsFragment$AjcClosure1.run.
     */
    @Override
    public void onViewCreated(final View view,
                              @Nullable Bundle savedInstanceState) {
        try {
            OrderDetailsAspect.aspectOf().onCreateViewAdvice(
                    new OrderDetailsFragment$AjcClosure1(new Object[]{this, view,
                            savedInstanceState, Factory.makeJP(viewCreatedJp, this, this, view,
                            savedInstanceState)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * As with onViewCreated, the base onResume runs only through the advice's closure and
     * onResumeBody.
     */
    @Override
    public void onResume() {
        try {
            OrderDetailsAspect.aspectOf().onResumeAdvice(
                    new OrderDetailsFragment$AjcClosure3(new Object[]{this,
                            Factory.makeJP(resumeJp, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Same pattern for onStop: the base call lives in onStopBody and runs only if the advice
     * proceeds.
     */
    @Override
    public void onStop() {
        try {
            OrderDetailsAspect.aspectOf().onStopAdvice(
                    new OrderDetailsFragment$AjcClosure5(new Object[]{this,
                            Factory.makeJP(stopJp, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Init method implementations

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a data source nothing is loaded, the date formats stay unset, and no items are
        // requested.
        if (mDataSource == null) return;

        SimpleDateFormat sdf;
        // Parses the order's create date, a local date-time with a literal T separator, in the
        // default locale.
        sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

        // Display format of day/month/two-digit year, used by formatDate. It must be set before
        // populateOrderSummary runs, which holds because items are requested only after this line.
        dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());

        try {
            orderDate = sdf.parse(getOrderArgument().getCreateDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The result comes back through onRetrievedOrderItems.
        mDataSource.loadOrderItems(getOrderArgument());
    }

    @Override
    public void removeError() {
        super.removeError();

        // After the base class clears the error state, the items are requested again, which
        // retries the whole load including the summary.
        mDataSource.loadOrderItems(getOrderArgument());
    }

    // OrderDetailsCallback methods implementation

    @Override
    public void onRetrievedOrderItems(Map<Integer, FFMerchantOrder> list) {
        final Order order = getOrderArgument();
        if (order == null) {
            AppLogger.getInstance()
                    .log(
                            LogLevel.ERROR,
                            OrderDetailsFragment.class,
                            "Order was null! Error!");
            return;
        }

        // merchantContainer is assigned only in onCreateViewBody; while it is null the result is
        // dropped.
        if (merchantContainer == null) {
            AppLogger.getInstance()
                    .log(
                            LogLevel.ERROR,
                            OrderDetailsFragment.class,
                            "Merchant Viewgroup was null! Error!");
            return;
        }

        // Clearing first keeps a repeated load from stacking duplicate merchant groups.
        merchantContainer.removeAllViews();

        final int merchantId = getMerchantIdArgument();

        // Returns what the tracking advice returns; the body yields false only when the order is
        // null.
        if (setupOrderInfo(order.getId())) {
            // The merchant id is 0 when none was passed, so only a positive id triggers the
            // scroll.
            if (merchantId > 0) {
                // Scroll to merchant view, if requested
                ViewTreeObserver viewTreeObserver = parentContainer.getViewTreeObserver();
                // The listener is registered before the loop below sets merchantIndex, but it
                // fires only at the next draw, after this method has returned. By then the views
                // are laid out and their window positions are real.
                viewTreeObserver.addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // Removed first so the scroll happens once rather than on every
                                // frame.
                                viewTreeObserver.removeOnPreDrawListener(this);

                                if (merchantIndex > 0) {
                                    int[] viewLocation =
                                            ViewUtils.getViewWindowLocation(
                                                    (ViewGroup)
                                                            merchantContainer.getChildAt(
                                                                    merchantIndex));
                                    int[] toolbarLocation =
                                            ViewUtils.getViewWindowLocation(mFFbToolbar);
                                    // The target is the group's distance below the toolbar: its
                                    // window y minus the toolbar's window y minus the status bar
                                    // height. Example: group at 1400, toolbar at 80 and status bar
                                    // 60 give y = 1260.
                                    int y =
                                            viewLocation[1]
                                                    - toolbarLocation[1]
                                                    - ViewUtils.getStatusBarHeight();
                                    int totalHeight = getScrollOffset();
                                    AnimationUtils.scrollDownTo(scrollView, y, totalHeight);
                                }

                                // Returning true lets the current frame draw.
                                return true;
                            }
                        });
            }
            showContent();
        }

        // A null or empty map still leaves the summary shown; only the loading indicator is
        // hidden.
        if (list == null || list.size() == 0) {
            AppLogger.getInstance()
                    .log(
                            LogLevel.ERROR,
                            OrderDetailsFragment.class,
                            "List of items was invalid! Error!");

            showMainLoading(false);
            return;
        }

        int merchantCount = 0;

        // Views are added in the map's iteration order, and merchantCount counts in that same
        // order, so merchantIndex equals the matching child's position in merchantContainer.
        for (Map.Entry<Integer, FFMerchantOrder> pair : list.entrySet()) {
            FFMerchantOrder merchantGroup = pair.getValue();

            FFOrderDetailsMerchantGroupView merchantGroupView =
                    new FFOrderDetailsMerchantGroupView(getContext());
            // Requests shipping options for this group. The answer arrives in
            // onRetrievedShippingOptions together with this same view, which then gets its
            // delivery estimate.
            mDataSource.getShippingOptions(
                    order.getCheckoutOrderId(),
                    merchantGroup,
                    merchantGroupView,
                    order.getCreateDate());
            if (merchantId == merchantGroup.getMerchantOrderId()) {
                this.merchantIndex = merchantCount;
            }

            merchantCount++;

            // The group view takes the container's hit rectangle, its bounds in its parent's
            // coordinates, as its visible area.
            Rect screenBounds = new Rect();
            merchantContainer.getHitRect(screenBounds);
            merchantGroupView.setVisibleRect(screenBounds);

            // Returns are offered for the whole group if any single item allows one; the loop
            // stops at the first such item.
            boolean returnAvailable = false;
            for (Map.Entry<OrderItem, Product> orderProductsPair :
                    merchantGroup.getProducts().entrySet()) {
                OrderItem orderItem = orderProductsPair.getKey();
                if (orderItem.isReturnAvailable()) {
                    returnAvailable = true;
                    break;
                }
            }
            merchantGroupView.setMerchantInfo(merchantGroup.getMerchant());
            merchantGroupView.setMerchantItems(
                    merchantGroup, returnAvailable, order.getCurrency(), mGlideRequest);
            // The return action opens the account orders page, and the policy link opens the
            // privacy page, each after a leave-app confirmation.
            merchantGroupView.setOnOrderReturnAndPolicyClick(
                    new FFOrderDetailsMerchantGroupView.OnOrderReturnAndPolicyClick() {
                        @Override
                        public void onOrderReturnClicked() {
                            openOrderReturn();
                        }

                        @Override
                        public void onReadPolicyClicked() {
                            openPrivacyPolicy();
                        }
                    });

            merchantContainer.addView(merchantGroupView);
        }

        // The loading indicator is hidden only after every group view has been added.
        showMainLoading(false);
    }

    @Override
    public void onRetrievedShippingOptions(FFOrderDetailsMerchantGroupView view, FFMerchantOrder order) {
        Order orderArgument = getOrderArgument();
        // The expected delivery comes from the order's create date plus this merchant order's
        // shipping service, click-and-collect flag and same-day flag.
        view.setExpectedDeliveryInfo(orderArgument.getCreateDate(), order.getShippingService(), order.isClickAndCollect(), order.isDeliveredTheSameDay());
    }

    private void showContent() {
        scrollView.setVisibility(View.VISIBLE);
        animateOrderStatusesOnScroll();
    }

    private void animateOrderStatusesOnScroll() {
        // This is called right after merchantContainer was cleared, so the first pass finds no
        // children; the scroll listener below drives the later passes.
        animateOrderStatuses();

        // Each scroll change re-runs the animation pass over all groups; scroll-state changes are
        // ignored.
        scrollView.setScrollListener(
                new GlobalObservableScrollView.ScrollListener() {
                    @Override
                    public void onScrollChanged(int y) {
                        // Animate order statuses while scrolling
                        if (merchantContainer != null) {
                            animateOrderStatuses();
                        }
                    }

                    @Override
                    public void onScrollStateChange(int newState) {
                    }
                });
    }

    private void animateOrderStatuses() {
        // Each child is cast without a type check, which holds because only group views are added
        // to merchantContainer.
        for (int index = 0; index < merchantContainer.getChildCount(); index++) {
            View child = merchantContainer.getChildAt(index);
            if (child != null) {
                ((FFOrderDetailsMerchantGroupView) child).animateOrderStatus();
            }
        }
    }

    // Order Info setup method implementation

    @OrderDetailsCollect("orderDetailsOrder")
    private boolean setupOrderInfo(@TrackParam("orderId") String orderId) {
        // The order id goes into both the closure state and the join point's arguments, so the
        // advice can read it. The boolean passes through the advice boxed and is unboxed here.
        try {
            return Conversions.booleanValue(OrderDetailsAspect.aspectOf().orderDetailsCollectEventAdvice(
                    new OrderDetailsFragment$AjcClosure9(new Object[]{this, orderId,
                            Factory.makeJP(setupInfoJp, this, this, orderId)}).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void subscribeToContacts() {
        addDisposable(
                mDataSource
                        .loadContacts()
                        .compose(applyTransformationAndBind())
                        .startWith(RxResult.loading())
                        .subscribe(
                                result -> {
                                    switch (result.status) {
                                        case SUCCESS:
                                            // A success without data is reported as an error with
                                            // no request error attached.
                                            if (result.data != null) {
                                                bindContactInfo((FFContactUsInfo) result.data);
                                            } else {
                                                mDataSource.onError(null);
                                            }
                                            break;
                                        case ERROR:
                                            mDataSource.onError(result.requestError);
                                            break;
                                        default:
                                            break;
                                    }
                                }));
    }

    /**
     * Fills the bottom summary, the reference, date and shipping-address texts, and the price
     * cells. Returns false only for a missing order, otherwise true. It needs getView() and the
     * fields set in onCreateViewBody.
     */
    private boolean populateOrderSummary(final String orderId) {
        final Order order = getOrderArgument();

        if (getOrderArgument() == null) {
            AppLogger.getInstance()
                    .log(
                            LogLevel.ERROR,
                            this.getClass(),
                            "Order was null! Error!");
            return false;
        }

        // The header shows the orderId parameter, while the reference text below reads
        // order.getId(); setupOrderInfo is called with order.getId(), so the two match.
        bottomSummary.setFirstLineValues(
                getString(R.string.order_reference_order_details_label), orderId);
        bottomSummary.setSecondLineValue(
                getString(R.string.order_date), formatDate(orderDate));
        // The count here is the total quantity, while the subtotal label below uses the number of
        // item entries. One entry with quantity 3 shows 3 here and 1 there.
        bottomSummary.setThirdLineValue(
                getString(R.string.order_detail_header_order_count_label),
                String.valueOf(order.getTotalQuantity()));

        bottomSummary.setTotalValue(
                getString(R.string.bs_total),
                PriceUtils.getFormattedPriceStringToShow(
                        order.getGrandTotal(),
                        PriceUtils.getCurrencyFormatForCountry(order.getCurrency()),
                        null,
                        Constants.AppPage.ORDER_DETAILS,
                        2),
                null);

        // Populate order reference, date and shipping address
        ((TextView) getView().findViewById(R.id.ff_order_reference_tv)).setText(order.getId());
        ((TextView) getView().findViewById(R.id.ff_order_date_tv)).setText(formatDate(orderDate));

        ((TextView) getView().findViewById(R.id.ff_shipping_address_content_tv))
                .setText(
                        AddressesHelper.addressToSpannedString(
                                order.getShippingAddress(),
                                new SpannableStringBuilder()));

        // Add summary cells
        summaryContainer.removeAllViews();
        // Rows are added in the on-screen order: subtotal, shipping, optional credit, optional
        // promo discount, then the bold total.
        summaryContainer.addView(
                new FFbNameValueCell(
                        getContext(),
                        getString(R.string.subtotal_with_count, String.valueOf(order.getItems().size())),
                        PriceUtils.getFormattedPriceStringToShow(
                                order.getSubTotalAmount(),
                                PriceUtils.getCurrencyFormatForCountry(order.getCurrency()),
                                null,
                                Constants.AppPage.ORDER_DETAILS,
                                2)));

        summaryContainer.addView(
                new FFbNameValueCell(
                        getContext(),
                        getString(R.string.shipping),
                        PriceUtils.getFormattedPriceStringToShow(
                                order.getTotalShippingFee(),
                                PriceUtils.getCurrencyFormatForCountry(order.getCurrency()),
                                null,
                                Constants.AppPage.ORDER_DETAILS,
                                2)));

        // Credit and discount rows appear only for positive amounts and are shown as deductions
        // with a leading minus.
        if (order.getCredit() > 0d) {
            summaryContainer.addView(
                    new FFbNameValueCell(
                            getContext(),
                            getString(R.string.cs_credit),
                            "-" + PriceUtils.getFormattedPriceStringToShow(
                                    order.getCredit(),
                                    PriceUtils.getCurrencyFormatForCountry(order.getCurrency()),
                                    null,
                                    Constants.AppPage.ORDER_DETAILS,
                                    2)));
        }

        if (order.getTotalDiscount() > 0D) {
            String promoCode = getString(R.string.cs_promo_code);
            // The label becomes the promo label followed by the code in parentheses.
            promoCode = promoCode + " (" + order.getPromoCode() + ")";
            summaryContainer.addView(
                    new FFbNameValueCell(
                            getContext(),
                            promoCode,
                            "-" + PriceUtils.getFormattedPriceStringToShow(
                                    order.getTotalDiscount(),
                                    PriceUtils.getCurrencyFormatForCountry(order.getCurrency()),
                                    null,
                                    Constants.AppPage.ORDER_DETAILS,
                                    2)));
        }

        // The total row repeats the bottom summary's grand total, in bold and with a divider.
        FFbNameValueCell nameValueCell = new FFbNameValueCell(getContext());
        nameValueCell.setNameWithStyle(getString(R.string.bs_total), R.style.M_Bold);
        nameValueCell.setValueWithStyle(
                PriceUtils.getFormattedPriceStringToShow(
                        order.getGrandTotal(),
                        PriceUtils.getCurrencyFormatForCountry(order.getCurrency()),
                        null,
                        Constants.AppPage.ORDER_DETAILS,
                        2),
                R.style.M_Bold);
        nameValueCell.showDivider(true);
        summaryContainer.addView(nameValueCell);

        return true;
    }

    // OnClick methods

    @OrderDetailsCollect("returnItems")
    private void openOrderReturn() {
        // The advice records this as "returnItems"; the body opens the leave-app dialog for the
        // account orders page.
        try {
            OrderDetailsAspect.aspectOf().orderDetailsCollectEventAdvice(
                    new OrderDetailsFragment$AjcClosure7(new Object[]{this,
                            Factory.makeJP(openReturnJp, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void openPrivacyPolicy() {
        // A null section URL is reported as an error by showOpenBrowserDialog instead of opening a
        // dialog.
        showOpenBrowserDialog(mDataSource.getUrlForSection("/privacy-policy"));
    }

    private void showOpenBrowserDialog(final String url) {
        if (url == null) {
            mDataSource.onError(null);
            return;
        }

        // The URL is a format string. The country code is filled in only when OK is pressed, so it
        // is the data source's value at that moment.
        final FFbAlertDialog dialog = FFbAlertDialog.newInstance(
                null,
                getString(R.string.leaving_app_confirmation),
                getString(R.string.ok), getString(R.string.cancel),
                new ConvenienceAlertDialogListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        openBrowser(String.format(url, mDataSource.getCountryCode()));
                    }
                });
        dialog.show(getFragmentManager(), "FFbAlertDialog");
    }

    /**
     * Runs on each successful contact load. It sets the footer text, with a generic fallback when
     * that text is empty, and attaches the phone and email listeners, skipping any view that was
     * not found.
     */
    private void bindContactInfo(FFContactUsInfo contactInfo) {
        if (contactUsText != null) {
            if (!contactInfo.getFooterText().isEmpty()) {
                contactUsText.setText(contactInfo.getFooterText());
            } else {
                contactUsText.setText(getString(R.string.contact_us_footer_generic));
            }
        }

        if (phoneButton != null) {
            phoneButton.setOnClickListener(new OrderDetailsFragment$3(this, contactInfo));
        }

        if (emailButton != null) {
            // The email button does not open a mail app: it asks to leave the app and, on OK,
            // OrderDetailsFragment$4 opens the contact-us web page.
            emailButton.setOnClickListener(view -> {
                final FFbAlertDialog dialog =
                        FFbAlertDialog.newInstance(
                                null,
                                getString(R.string.leaving_app_confirmation),
                                getString(R.string.ok),
                                getString(R.string.cancel),
                                new OrderDetailsFragment$4(this));
                dialog.show(this.getFragmentManager(), "FFbAlertDialog");
            });
        }
    }

    // other methods implementation

    private int getScrollOffset() {
        // Grows with the merchant's position in the list, capped at 2000
        int calc = Math.round((merchantIndex + 1) * 2000 / 4);
        if (calc > 2000) {
            calc = 2000;
        }

        return calc;
    }

    /**
     * Returns an empty string for a null date, which is what a failed create-date parse leaves,
     * and for any formatting error.
     */
    private String formatDate(Date date) {
        String formattedValue;

        if (date != null) {
            try {
                formattedValue = dateFormat.format(date);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else {
            AppLogger.getInstance()
                    .log(
                            LogLevel.ERROR,
                            OrderDetailsFragment.class,
                            "Given string was null! Error!");
            return "";
        }

        return formattedValue;
    }

    static {
        initJoinPoints();
    }

    /**
     * Builds one static join-point descriptor per advised method. Each signature string lists the
     * modifiers, name, declaring type, parameter types, parameter names, exceptions and return
     * type.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("OrderDetailsFragment.java", OrderDetailsFragment.class);
        viewCreatedJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewCreated", "com.raldeno.farfetchshop.fragments.orders.OrderDetailsFragment", "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 133);
        resumeJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.raldeno.farfetchshop.fragments.orders.OrderDetailsFragment", "", "", "", "void"), 156);
        stopJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStop", "com.raldeno.farfetchshop.fragments.orders.OrderDetailsFragment", "", "", "", "void"), 162);
        openReturnJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "openOrderReturn", "com.raldeno.farfetchshop.fragments.orders.OrderDetailsFragment", "", "", "", "void"), 448);
        setupInfoJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setupOrderInfo", "com.raldeno.farfetchshop.fragments.orders.OrderDetailsFragment", "java.lang.String", "orderID", "", "boolean"), 487);
    }

    /**
     * The base onViewCreated runs first. The contact subscription starts last, after the phone,
     * email and footer views are assigned, so a result delivered at once still finds them.
     */
    static final void onCreateViewBody(OrderDetailsFragment fragment, View view, Bundle savedInstanceState, JoinPoint point) {
        fragment.callSuperOnViewCreated(view, savedInstanceState);
        fragment.scrollView = (GlobalObservableScrollView) view.findViewById(R.id.order_details_group_scroll);
        fragment.merchantContainer = (LinearLayout) view.findViewById(R.id.order_details_group_container);
        fragment.parentContainer = (LinearLayout) view.findViewById(R.id.order_details_group_parent_container);
        fragment.bottomSummary = (FFbBottomSummary) view.findViewById(R.id.order_summary);
        fragment.summaryContainer = (LinearLayout) view.findViewById(R.id.order_details_summary_container);
        // The summary gets a light grey background, no outer margin, and spacing_S vertical
        // padding.
        fragment.bottomSummary.setBackgroundColor(ContextCompat.getColor(fragment.getContext(), R.color.ffb_light_grey));
        fragment.bottomSummary.setSummarySectionMargin(0, 0, 0, 0);
        fragment.bottomSummary.addSummarySectionPadding(0, (int) fragment.getResources().getDimension(R.dimen.spacing_S), 0, (int) fragment.getResources().getDimension(R.dimen.spacing_S));
        fragment.phoneButton = (ConstraintLayout) view.findViewById(R.id.me_contact_phone_button);
        fragment.emailButton = (ConstraintLayout) view.findViewById(R.id.me_contact_email_button);
        fragment.contactUsText = (TextView) view.findViewById(R.id.contact_us_text);
        fragment.subscribeToContacts();
    }

    static final void onResumeBody(OrderDetailsFragment fragment, JoinPoint point) {
        fragment.callSuperOnResume();
    }

    static final void onStopBody(OrderDetailsFragment fragment, JoinPoint point) {
        fragment.callSuperOnStop();
    }

    static final void openOrderReturnBody(OrderDetailsFragment fragment, JoinPoint point) {
        // The same leave-app dialog as the privacy link, here for the account orders page.
        fragment.showOpenBrowserDialog(fragment.mDataSource.getUrlForSection("/useraccount.aspx?h=orders"));
    }

    static final boolean setupOrderInfoBody(OrderDetailsFragment fragment, String orderId, JoinPoint point) {
        return fragment.populateOrderSummary(orderId);
    }

    /**
     * Throws the advice's Throwable as it is, checked or not, without wrapping. The
     * RuntimeException return type only lets call sites write throw rethrow(...) as a statement
     * that ends the path.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These helpers exist because the static *Body methods cannot call super themselves; each runs
     * one base-class lifecycle step for the closure path.
     */
    private void callSuperOnViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void callSuperOnStop() {
        super.onStop();
    }

    private void callSuperOnResume() {
        super.onResume();
    }
}
