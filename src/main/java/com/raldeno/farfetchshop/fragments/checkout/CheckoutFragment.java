/*
 * Drives the checkout summary screen: it fills totals, taxes, shipping, discount and the address,
 * payment and shipping rows from CheckoutManager's order and the data source, routes row taps to
 * sub-screens, and sends promo codes and orders through the data source. Results return through
 * CheckoutCallback methods and onEventMainThread events. Advised methods build a JoinPoint from a
 * descriptor made at class load, then pass a closure to an around advice or call a static helper
 * that runs the real body, then tracks or logs. bindViews, reached from onViewCreated, binds views
 * before onActivityCreated first fills the summary.
 */
package com.raldeno.farfetchshop.fragments.checkout;

import com.raldeno.domain.models.FFPriceTaxesType;
import android.animation.LayoutTransition;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.support.v4.util.Pair;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldeno.cms.CmsError;
import com.raldeno.farfetchshop.ActivityCallback;
import com.raldeno.farfetchshop.Constants;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.CheckoutDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.CheckoutCallback;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.checkout.addresses.AddEditAddressFragment;
import com.raldeno.farfetchshop.fragments.checkout.addresses.AddressListFragment;
import com.raldeno.farfetchshop.fragments.checkout.payments.PaymentsConfirmationFragment;
import com.raldeno.farfetchshop.fragments.checkout.payments.PaymentsFragment;
import com.raldeno.farfetchshop.fragments.checkout.payments.alipay.AliPayWebViewFragment;
import com.raldeno.farfetchshop.fragments.checkout.payments.boleto.BoletoWebViewFragment;
import com.raldeno.farfetchshop.fragments.checkout.payments.d3secure.D3SecureWebViewFragment;
import com.raldeno.farfetchshop.fragments.checkout.payments.paypal.PayPalWebViewFragment;
import com.raldeno.farfetchshop.fragments.dialogs.FFAlertDialog;
import com.raldeno.checkout.utils.FFDeliveryAlertDialog;
import com.raldeno.farfetchshop.managers.BagManager;
import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.farfetchshop.managers.UserManager;
import com.raldeno.farfetchshop.managers.WeChatManager;
import com.raldeno.farfetchshop.tracker.TrackParam;
import com.raldeno.farfetchshop.tracker.TrackerHelper;
import com.raldeno.farfetchshop.tracker.data.CertonaDataCollection;
import com.raldeno.farfetchshop.tracker.data.CertonaDataCollectionAspect;
import com.raldeno.farfetchshop.tracker.logging.LogAspect;
import com.raldeno.farfetchshop.tracker.views.startcheckoutview.CheckoutViewAspect;
import com.raldeno.farfetchshop.tracker.views.startcheckoutview.CheckoutViewCollect;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.SupportedPaymentMethods;
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener;
import com.raldeno.checkout.utils.ConvenienceDeliveryAlertDialogListener;
import com.raldeno.farfetchshop.utils.events.EventDescription;
import com.raldeno.farfetchshop.utils.events.InstalmentsUpdatedEvent;
import com.raldeno.farfetchshop.utils.events.RefreshCheckoutOrderFinishedEvent;
import com.raldeno.farfetchshop.utils.events.WebPaymentFinishedEvent;
import com.raldeno.farfetchshop.utils.helpers.ContactsHelper;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.farfetchshop.views.ff.EditTextWithKeyboardListener;
import com.raldeno.farfetchshop.views.ff.FFCheckoutSummaryItemView;
import com.raldeno.farfetchshop.views.ff.FFFontTextView;
import com.raldeno.paymentsapi.models.payments.Payment;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.checkout.CheckoutItem;
import com.raldeno.sdk.models.checkout.CheckoutOrder;
import com.raldeno.sdk.models.checkout.CheckoutOrderMerchant;
import com.raldeno.sdk.models.shipping.ShippingOption;
import com.raldeno.toolkit.http.RequestError;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Serves as click listener for the three summary rows, the promo button and the place-order
 * button, as CheckoutCallback, and as keyboard listener for the promo field; every view field
 * below stays null until bindViews assigns it, so the summary update methods need the view to
 * exist.
 */
public class CheckoutFragment extends FFParentFragment<CheckoutDataSource> implements View.OnClickListener, CheckoutCallback, EditTextWithKeyboardListener.FFEditTextListener {

    private TextView subtotalView;
    private FFFontTextView currencyView;
    private TextView taxLabelView;
    private TextView taxView;
    private TextView messageView;
    /**
     * Its state, set in refreshSummary and by checkFieldsFilled, decides in onClick where a tap on
     * the payment row leads.
     */
    private FFCheckoutSummaryItemView paymentItem;
    private FFCheckoutSummaryItemView shippingItem;
    private FFFontTextView shippingLabelView;
    private FFFontTextView shippingCostView;
    private FFFontTextView grandTotalView;
    private FFFontTextView discountView;
    private TextView itemCountView;
    /**
     * Progress row inside the summary container; setLoadingVisible shows or hides it, any promo
     * text edit hides it, and its appearing transition scrolls the summary by its height.
     */
    View loadingView;
    /**
     * Scrolled in the layout transition listener when the loading row appears; stays null until
     * bindViews runs.
     */
    ScrollView scrollView = null;
    //Views
    private FFCheckoutSummaryItemView addressItem;
    /**
     * Its text is sent unchanged, untrimmed, with the promo request; onLoadingChanged disables it
     * while loading.
     */
    private EditTextWithKeyboardListener promoCodeField;
    /**
     * The promo apply button, not the place-order button; the promo text watcher disables it
     * whenever the field becomes empty and enables it once it has text.
     */
    Button submitButton;

    /**
     * Static join point descriptors, one per advised method, built once by initJoinPoints from the
     * static initializer; each advised method pairs its descriptor with the live receiver and
     * arguments through Factory.makeJP on every call.
     */
    private static JoinPoint.StaticPart onResumeJoinPoint;
    private static JoinPoint.StaticPart onDestroyViewJoinPoint;
    private static JoinPoint.StaticPart onViewCreatedJoinPoint;
    private static JoinPoint.StaticPart onStopJoinPoint;
    private static JoinPoint.StaticPart onRefreshEventJoinPoint;
    private static JoinPoint.StaticPart onInstalmentsEventJoinPoint;
    private static JoinPoint.StaticPart onWebPaymentEventJoinPoint;
    private static JoinPoint.StaticPart setCheckoutOrderInfoJoinPoint;
    private static JoinPoint.StaticPart orderPlacedJoinPoint;
    private static JoinPoint.StaticPart onHiddenChangedJoinPoint;

    //Factory
    public static CheckoutFragment newInstance() {
        // Takes no arguments; the screen reads all its data from CheckoutManager and the data
        // source.
        return new CheckoutFragment();
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.myfarfetch_account_address_container:
                    // Opens the add-address form directly only when the row shows no usable
                    // address (EMPTY or ERROR) and the data source has no saved addresses; in
                    // every other case the address list opens, given the current shipping address.
                    if ((addressItem.getState() == FFCheckoutSummaryItemView.State.EMPTY || addressItem.getState() == FFCheckoutSummaryItemView.State.ERROR) && !dataSource.hasSavedAddresses()) {
                        getActivityCallback().addFragment(AddEditAddressFragment.newInstance(true), "AddressForm");
                    } else {
                        getActivityCallback().addFragment(AddressListFragment.newInstance(CheckoutManager.getInstance().
                                        getShippingAddress(), true),
                                "AddressList");
                    }
                    break;
                case R.id.myfarfetch_account_payment_container:
                    // The payment row's state picks the screen: CONFIRMATION_NEEDED opens the
                    // confirmation screen, DISABLED does nothing, ERROR opens confirmation only
                    // while a CVV is still required, and any other state opens the method list
                    // seeded with the default payment method.
                    switch (paymentItem.getState()) {
                        case CONFIRMATION_NEEDED: {
                            getActivityCallback().addFragment(PaymentsConfirmationFragment.newInstance(), "PaymentsConfirmationFragment");
                            break;
                        }
                        case DISABLED: {
                            break;
                        }
                        case ERROR: {
                            if (dataSource.isCvvRequired()) {
                                getActivityCallback().addFragment(PaymentsConfirmationFragment.newInstance(), "PaymentsConfirmationFragment");
                            } else {
                                getActivityCallback().addFragment(PaymentsFragment.newInstance(CheckoutManager.getInstance().getDefaultPaymentMethod()), "PaymentsFragment");
                            }
                            break;
                        }
                        default: {
                            getActivityCallback().addFragment(PaymentsFragment.newInstance(CheckoutManager.getInstance().getDefaultPaymentMethod()), "PaymentsFragment");
                            break;
                        }
                    }
                    break;
                case R.id.myfarfetch_account_shipping_container:
                    getActivityCallback().addFragment(ShippingOptionsFragment.newInstance(), "ShippingOptions");
                    break;
                case R.id.checkout_summary_promo_button:
                    setRefreshing(false);
                    // Without a data source or a current order the tap does nothing beyond
                    // resetting the refresh indicator; loading starts only when the request is
                    // actually sent.
                    if (dataSource != null && CheckoutManager.getInstance().getCheckoutOrder() != null) {
                        setLoading(true);

                        dataSource.applyPromoCode(CheckoutManager.getInstance().
                                getCheckoutOrder().getId(), promoCodeField.getText().toString());
                    }
                    break;
                case R.id.checkout_summary_place_order_button:
                    // checkFieldsFilled flags the first incomplete row and stops here, so loading
                    // is shown and the order placed only when all three rows are FILLED.
                    if (checkFieldsFilled()) {
                        setLoading(true);
                        PaymentMethod currentPaymentMethod = CheckoutManager.getInstance().getDefaultPaymentMethod();
                        // Boleto orders are placed with the extra flag set
                        boolean addNotificationFlag  = currentPaymentMethod != null && currentPaymentMethod.getCode().equalsIgnoreCase(SupportedPaymentMethods.BOLETO.getCode());

                        // A null default method is passed on as is; in that case the flag is
                        // false.
                        dataSource.placeOrder(currentPaymentMethod, addNotificationFlag);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        setLoading(false);

        if (loadingView != null) {
            if (loading) {
                submitButton.setText(2131755381);
                promoCodeField.setEnabled(false);
                submitButton.setEnabled(false);
            }
            else {
                promoCodeField.setEnabled(true);
                submitButton.setEnabled(true);
                submitButton.setText(R.string.checkout_apply);
                setLoadingVisible(true);
            }
        }
    }


    /**
     * Routes the success path through the Certona around advice: fragment, payment and join point
     * go into a closure whose run calls onOrderPlacedBody when the advice proceeds.
     */
    @CertonaDataCollection("Certona Purchase Confirmation")
    @Override
    public void orderPlacedSuccessfully(Payment payment) {
        try {
            JoinPoint point = Factory.makeJP(orderPlacedJoinPoint, this, this, payment);
            CertonaDataCollectionAspect aspect = CertonaDataCollectionAspect.aspectOf();
            Object[] state = {this, payment, point};
            // linkClosureAndJoinPoint returns a ProceedingJoinPoint tied to this closure, so the
            // advice's proceed call reaches the closure's run.
            aspect.aroundDataCollection(new CheckoutFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow itself throws the original throwable, checked or not; the throw keyword
            // here only lets the method end without a return.
            throw sneakyThrow(throwable);
        }
    }


    /**
     * Body of the success path: stops loading, clears the bag id of the current user's bag in
     * BagManager, then shows the confirmation screen for this payment when an activity callback is
     * present.
     */
    static final void onOrderPlacedBody(CheckoutFragment fragment, Payment payment, JoinPoint joinPoint) {
        fragment.setLoading(false);
        BagManager.getInstance().clearBagId(UserManager.getInstance().getUser().getBagId());
        if (fragment.activityCallback != null) {
            fragment.activityCallback.showFragment(CheckoutConfirmationFragment.newInstance(payment), "CheckoutConfirmationFragment");
        }
    }

    @Override
    public void onPaymentMethodSelected(SupportedPaymentMethods paymentMethod, Payment payment) {
        setLoading(false);
        if (getActivityCallback() != null && paymentMethod != null && payment != null) {
            switch (paymentMethod) {
                case PAYPAL:
                    getActivityCallback().addFragment(PayPalWebViewFragment.newInstance(payment),
                            "PAYMENT_CONFIRM_WEB_VIEW");
                    break;
                case ALIPAY:
                    getActivityCallback().addFragment(AliPayWebViewFragment.newInstance(payment),
                            "PAYMENT_CONFIRM_WEB_VIEW");
                    break;
                case CREDIT_CARD:
                    getActivityCallback().addFragment(D3SecureWebViewFragment.newInstance(payment),
                            "PAYMENT_CONFIRM_WEB_VIEW");
                    break;
                case BOLETO:
                    getActivityCallback().addFragment(BoletoWebViewFragment.newInstance(payment),
                            "PAYMENT_CONFIRM_WEB_VIEW");
                    break;
                case WECHAT:
                    WeChatManager.getInstance().sendPayment(payment);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onProgressChanged(boolean inProgress) {
        if (!inProgress && this.activityCallback != null) {
            this.activityCallback.showNotification(getString(R.string.global_notification_offline), 1);
        }
    }

    /**
     * The flag is boxed once for the join point and once for the closure state;
     * CheckoutViewAspect's around advice runs the closure, which calls onHiddenChangedAdvice to
     * call super and collect the annotated fields.
     */
    @CheckoutViewCollect(fields = {"shoppingBagTotal", "quantity", "currencyCode", "productID"})
    @Override
    public void onHiddenChanged(@TrackParam(name = "hiddenChange") boolean hidden) {
        try {
            JoinPoint point = Factory.makeJP(onHiddenChangedJoinPoint, this, this, Conversions.booleanObject(hidden));
            CheckoutViewAspect aspect = CheckoutViewAspect.aspectOf();
            Object[] state = {this, Conversions.booleanObject(hidden), point};
            aspect.aroundHiddenChanged(new CheckoutFragment$AjcClosure5(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_checkout, container, false);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_checkout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (CountryManager.getInstance().isNinetyMinutesEnabled() && CountryManager.getInstance().isEuropeanCountry() && CheckoutManager.getInstance().hasNinetyMinuteDelivery()) {
            showDeliveryAlert();
        }

        // Filling goes through the view-tracking path, so the annotated fields are also collected
        // on first display.
        setCheckoutOrderInfo();
    }

    @Override
    public void onResume() {
        try {
            JoinPoint point = Factory.makeJP(onResumeJoinPoint, this, this);
            CheckoutViewAspect aspect = CheckoutViewAspect.aspectOf();
            Object[] state = {this, point};
            aspect.aroundResume(new CheckoutFragment$AjcClosure7(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onDestroyView() {
        try {
            JoinPoint point = Factory.makeJP(onDestroyViewJoinPoint, this, this);
            CheckoutViewAspect aspect = CheckoutViewAspect.aspectOf();
            Object[] state = {this, point};
            aspect.aroundDestroyView(new CheckoutFragment$AjcClosure9(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onNRCError() {
        showKeyBoard(false);
        View view = getView();
        if (view != null) {
            view.postDelayed(() -> showSnackBar(R.string.nrc_notification_text, 1), 250);
        }
    }

    @Override
    public void onCheckoutFailed() {
        setRefreshing(false);
        final View view = getView();

        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CheckoutFragment.this.showMessage(2131755500, 1);
                }
            }, 250L);
        }
    }

    /** The promo code answer of applyPromoCode; a valid code reloads the order through the manager. */
    public void onPromoCodeValidated(Boolean isValid) {
        // Unboxing isValid throws on a null Boolean, so callers must pass a value; a true result
        // only clears loading here.
        setLoading(false);
        if (!isValid) {
            showSnackBar(R.string.ffcheckout_promo_error_invalid, -1);
        }
    }

    @Override
    public void onCheckoutCancelled() {

    }

    /**
     * Real body of onViewCreated, reached through the view aspect's closure: calls the parent's
     * onViewCreated, looks up each summary view, wires the three rows, promo field, promo button
     * and place-order button to this fragment, and animates changes in the summary container.
     */
    static final void bindViews(final CheckoutFragment fragment, View container, Bundle savedInstanceState, JoinPoint thisJoinPoint) {
        fragment.callSuperOnViewCreated(container, savedInstanceState);
        // These text views are assigned without null checks; refreshSummary and the update methods
        // use them directly, so the layout must contain each id.
        fragment.scrollView = (ScrollView) container.findViewById(R.id.checkout_scroll_view);
        fragment.grandTotalView = (FFFontTextView) container.findViewById(R.id.checkout_summary_price);
        fragment.subtotalView = (TextView) container.findViewById(R.id.checkout_summary_all_items_price);
        fragment.itemCountView = (TextView) container.findViewById(R.id.checkout_summary_bag_items);
        fragment.currencyView = (FFFontTextView) container.findViewById(R.id.checkout_summary_currency);
        fragment.taxView = (TextView) container.findViewById(R.id.checkout_summary_tax_price);
        fragment.taxLabelView =  (TextView) container.findViewById(R.id.checkout_summary_taxes);
        fragment.messageView = (TextView) container.findViewById(R.id.checkout_summary_message);
        fragment.shippingLabelView = (FFFontTextView) container.findViewById(R.id.checkout_summary_delivery_cost_text);
        fragment.shippingCostView = (FFFontTextView) container.findViewById(R.id.checkout_summary_delivery_cost);
        fragment.discountView = (FFFontTextView) container.findViewById(R.id.checkout_summary_discount_added);

        fragment.addressItem = (FFCheckoutSummaryItemView) container.findViewById(R.id.myfarfetch_account_address_container);
        // Rows are wired only when present; onClick then dispatches on their ids.
        if (fragment.addressItem != null) {
            fragment.addressItem.setOnClickListener(fragment);
        }

        fragment.paymentItem =  (FFCheckoutSummaryItemView) container.findViewById(R.id.myfarfetch_account_payment_container);
        if (fragment.paymentItem != null) {
            fragment.paymentItem.setOnClickListener(fragment);
        }

        fragment.shippingItem = (FFCheckoutSummaryItemView) container.findViewById(R.id.myfarfetch_account_shipping_container);
        if (fragment.shippingItem != null) {
            fragment.shippingItem.setOnClickListener(fragment);
        }

        // summary is used without a null check, so the layout must contain this container; the new
        // LayoutTransition animates its children as they are shown or hidden.
        ViewGroup summary = (ViewGroup) container.findViewById(R.id.checkout_summary_container);
        summary.setLayoutTransition(new LayoutTransition());
        summary.getLayoutTransition().addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container,
                                      View view, int transitionType) {
                // Only the loading row's APPEARING transition acts, scrolling down by that row's
                // height; other views and other transition types are ignored, as is the case of no
                // scroll view.
                if (view != null && view == fragment.loadingView && transitionType == LayoutTransition.APPEARING) {
                    if (fragment.scrollView != null) {
                        fragment.scrollView.smoothScrollBy(0, fragment.loadingView.getHeight());
                    }
                }
            }
        });

        fragment.promoCodeField = (EditTextWithKeyboardListener) container.findViewById(R.id.checkout_summary_promo_code);

        if (fragment.promoCodeField != null) {
            // Each touch asks to hide the keyboard; returning false leaves the event unconsumed so
            // the field still handles focus and typing.
            fragment.promoCodeField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    fragment.showKeyBoard(false);
                    return false;
                }
            });
            fragment.promoCodeField.setEditTextListener(fragment);
            fragment.promoCodeField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    if (fragment.submitButton != null) {
                        if (charSequence.length() == 0) {
                            fragment.submitButton.setEnabled(false);
                        } else {
                            fragment.submitButton.setEnabled(true);
                        }
                        if (fragment.loadingView != null && fragment.loadingView.getVisibility() == View.VISIBLE) {
                            fragment.setLoadingVisible(false);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }

        // Clicks reach onClick under the promo button id.
        fragment.submitButton = (Button) container.findViewById(R.id.checkout_summary_promo_button);
        if (fragment.submitButton != null) {
            fragment.submitButton.setOnClickListener(fragment);
        }

        // Bound after the transition listener and text watcher that read it; both look it up only
        // when they fire.
        fragment.loadingView = container.findViewById(R.id.checkout_summary_loading);

        // Kept as a local because only its click id is needed later.
        Button placeOrder = (Button) container.findViewById(R.id.checkout_summary_place_order_button);
        if (placeOrder != null) {
            placeOrder.setOnClickListener(fragment);
        }
    }

    @Override
    public void onViewCreated(View container, Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onViewCreatedJoinPoint, this, this, container, savedInstanceState);
            CheckoutViewAspect aspect = CheckoutViewAspect.aspectOf();
            Object[] state = {this, container, savedInstanceState, point};
            aspect.aroundViewCreated(new CheckoutFragment$AjcClosure11(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onStop() {
        try {
            JoinPoint point = Factory.makeJP(onStopJoinPoint, this, this);
            CheckoutViewAspect aspect = CheckoutViewAspect.aspectOf();
            Object[] state = {this, point};
            aspect.aroundStop(new CheckoutFragment$AjcClosure13(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Handles a finished order refresh; no closure is built, the join point is cast and passed
     * straight to logRefreshOrderEvent with LogAspect, which runs the handler body and then logs.
     */
    public void onEventMainThread(@TrackParam(name = "LOG_EVENT_OBJECT") RefreshCheckoutOrderFinishedEvent event) {
        JoinPoint onRefreshOrderFinished = Factory.makeJP(onRefreshEventJoinPoint, this, this, event);
        logRefreshOrderEvent(this, event, onRefreshOrderFinished, LogAspect.aspectOf(), (ProceedingJoinPoint) onRefreshOrderFinished);
    }

    /**
     * Instalment updates follow the same direct path through logInstalmentsEvent.
     */
    public void onEventMainThread(@TrackParam(name = "LOG_EVENT_OBJECT") InstalmentsUpdatedEvent event) {
        JoinPoint updateInstalments = Factory.makeJP(onInstalmentsEventJoinPoint, this, this, event);
        logInstalmentsEvent(this, event, updateInstalments, LogAspect.aspectOf(), (ProceedingJoinPoint) updateInstalments);
    }

    /**
     * Web payment results follow the same direct path through logWebPaymentEvent.
     */
    public void onEventMainThread(@TrackParam(name = "LOG_EVENT_OBJECT") WebPaymentFinishedEvent event) {
        JoinPoint onWebPaymentFinished = Factory.makeJP(onWebPaymentEventJoinPoint, this, this, event);
        logWebPaymentEvent(this, event, onWebPaymentFinished, LogAspect.aspectOf(), (ProceedingJoinPoint) onWebPaymentFinished);
    }

    /**
     * Refreshes the summary and then, through collectCheckoutOrderInfo, records tracking data; the
     * annotation on this method is read back by reflection from the join point's signature, so its
     * field list decides what is collected.
     */
    @CheckoutViewCollect(fields = {"shoppingBagTotal", "quantity", "currencyCode", "productID"})
    private void setCheckoutOrderInfo() {
        JoinPoint refreshSummary = Factory.makeJP(setCheckoutOrderInfoJoinPoint, this, this);
        collectCheckoutOrderInfo(this, refreshSummary, CheckoutViewAspect.aspectOf(), (ProceedingJoinPoint) refreshSummary);
    }

    /**
     * Fills every summary section from the current order and the data source, and does nothing
     * without an order; views are used without checks, so bindViews must already have run.
     */
    private void refreshSummary() {
        CheckoutOrder checkoutOrder = CheckoutManager.getInstance().getCheckoutOrder();

        if (checkoutOrder != null) {

            // Total
            itemCountView.setText(String.valueOf(CheckoutManager.getInstance().getCheckoutOrder().getItems().size()));
            updateTotals(dataSource.getSubtotalForDisplay());

            // Taxes
            updateTaxes(dataSource.getTaxesInfo());

            // Shipping cost, grand total message and discount
            updateShippingCost(dataSource.getShippingCostInfo());
            showMessage(dataSource.getGrandTotalText());
            updateDiscount();

            // The row is reset to EMPTY before its label is set, so the payment block below runs
            // only if setting the address text moves the row out of EMPTY.
            addressItem.setState(FFCheckoutSummaryItemView.State.EMPTY);
            addressItem.setLabel(dataSource.getShippingAddressText()); // Addresses

            if (addressItem.getState() != FFCheckoutSummaryItemView.State.EMPTY) {
                // Payment row starts with no label and PAYMENT_NEEDED; the branches below only add
                // a label, plus CONFIRMATION_NEEDED when a tokenised card still needs its CVV.
                paymentItem.setLabel(null);
                paymentItem.setState(FFCheckoutSummaryItemView.State.PAYMENT_NEEDED);

                String paymentMethodText = dataSource.getPaymentMethodSummary();

                // With a token, non-card methods show their text, and a card shows it only with a
                // billing address, swapping in the incomplete-method text when a CVV is required;
                // with no token, see the condition below. Empty summary text leaves the row
                // unlabelled.
                if (!TextUtils.isEmpty(paymentMethodText)) {
                    if (dataSource.hasPaymentToken()) {
                        if (dataSource.isCreditCardSelected()) {
                            if (dataSource.hasBillingAddress()) {
                                if (dataSource.isCvvRequired()) {
                                    paymentItem.setLabel(getString(R.string.incomplete_payment_method));
                                    paymentItem.setState(FFCheckoutSummaryItemView.State.CONFIRMATION_NEEDED);
                                } else {
                                    paymentItem.setLabel(paymentMethodText);
                                }
                            }
                        } else {
                            paymentItem.setLabel(paymentMethodText);
                        }

                    } else {
                        // && binds tighter than ||: the label shows for any non-card method, or
                        // for a card only when a card is chosen and a billing address exists.
                        if (!dataSource.isCreditCardSelected() || dataSource.hasCardSelected() && dataSource.hasBillingAddress()) {
                            paymentItem.setLabel(paymentMethodText);
                        }
                    }
                }
            }

            // The shipping row is updated even when the address row stays EMPTY.
            updateShippingSummary();
        }
    }

    /**
     * Currency and subtotal show only for a non-empty currency; the grand total additionally needs
     * a value other than -1, and with -1 any earlier grand total text stays as it was.
     */
    private void updateTotals(double subtotal) {
        CheckoutOrder checkoutOrder = CheckoutManager.getInstance().getCheckoutOrder();

        if (checkoutOrder != null) {
            String currency = checkoutOrder.getCurrency();

            if (!currency.isEmpty()) {
                currencyView.setText(currency);
                // Prices use the shared format and the current country's alpha-2 code for the
                // checkout page, the same as in the other update methods.
                subtotalView.setText(PriceUtils.formatPrice(subtotal, PriceUtils.getPriceFormat(), CountryManager.getInstance().getCountry().getAlpha2Code(), Constants.AppPage.CHECKOUT));

                if(checkoutOrder.getGrandTotal() != -1) {
                    grandTotalView.setText(PriceUtils.formatPrice(checkoutOrder.getGrandTotal(), PriceUtils.getPriceFormat(), CountryManager.getInstance().getCountry().getAlpha2Code(), Constants.AppPage.CHECKOUT));
                }

            }
        }
    }

    /**
     * first is the tax amount and second its type; a type other than NONE shows its label and an
     * amount other than -1 shows the tax row. The checks are independent, so a label can appear
     * with no amount, and this method only ever shows these views, never hides them.
     */
    private void updateTaxes(Pair<Double, FFPriceTaxesType> taxes) {
        if (taxes != null) {
            if (!taxes.second.equals(FFPriceTaxesType.NONE)) {
                taxLabelView.setText(getResources().getString(taxes.second.getProductMessageId()));
                taxLabelView.setVisibility(View.VISIBLE);
            }

            if (taxes.first != -1) {
                taxView.setText(PriceUtils.formatPrice(taxes.first, PriceUtils.getPriceFormat(), CountryManager.getInstance().getCountry().getAlpha2Code(), Constants.AppPage.CHECKOUT));
                ((RelativeLayout) getView().findViewById(R.id.checkout_summary_tax)).setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * first is the cost type and second the amount; a non-null amount shows cost and label, and
     * FLAT_RATE_ORDER switches both to the add-cost text in green with font 4 while any other or
     * null type gets the delivery text in grey with font 1. Styling is applied even when the
     * amount is null.
     */
    private void updateShippingCost(Pair<ShippingOption.ShippingCostType, Double> shippingCostInfo) {
        if (shippingCostInfo != null) {
            if (shippingCostInfo.second != null) {
                shippingCostView.setText(PriceUtils.formatPrice(shippingCostInfo.second, PriceUtils.getPriceFormat(), CountryManager.getInstance().getCountry().getAlpha2Code(), Constants.AppPage.CHECKOUT));
                shippingCostView.setVisibility(View.VISIBLE);
                shippingLabelView.setVisibility(View.VISIBLE);
            }
            if (shippingCostInfo.first != null && shippingCostInfo.first.equals(ShippingOption.ShippingCostType.FLAT_RATE_ORDER)) {
                shippingLabelView.setText(R.string.add_cost);
                shippingLabelView.setTextColor(ContextCompat.getColor(getContext(), R.color.checkout_summary_green));
                shippingCostView.setTextColor(ContextCompat.getColor(getContext(), R.color.checkout_summary_green));
                shippingLabelView.setFont(4);
                shippingCostView.setFont(4);
            } else {
                shippingLabelView.setText(R.string.order_delivery_cost_text);
                shippingLabelView.setTextColor(ContextCompat.getColor(getContext(), R.color.checkout_summary_grey));
                shippingCostView.setTextColor(ContextCompat.getColor(getContext(), R.color.checkout_summary_grey));
                shippingLabelView.setFont(1);
                shippingCostView.setFont(1);
            }
        }
    }

    /**
     * message must not be null; an empty string leaves the view unchanged, so an earlier message
     * stays visible.
     */
    private void showMessage(String message) {
        if (message.length() > 0) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The discount row shows only when the order has a promo code and a total discount above zero;
     * a code with zero discount shows nothing.
     */
    private void updateDiscount() {
        if (CheckoutManager.getInstance().getCheckoutOrder() != null) {
            if (CheckoutManager.getInstance().getCheckoutOrder().getPromocode() != null) {
                if (CheckoutManager.getInstance().getCheckoutOrder().getTotalDiscount() > 0) {
                    discountView.setText(PriceUtils.formatPrice(CheckoutManager.getInstance().getCheckoutOrder().getTotalDiscount(), PriceUtils.getPriceFormat(), CountryManager.getInstance().getCountry().getAlpha2Code(), Constants.AppPage.CHECKOUT));
                    ((RelativeLayout) getView().findViewById(R.id.checkout_summary_discount)).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Picks the shipping row text: with ninety-minute delivery enabled and exactly one merchant
     * whose shipping service type is "NinetyMinutes", the merchant country header; otherwise the
     * merchant countries under a plural header, where a count of 2 picks the plural form and also
     * fills 2 into it.
     */
    private void updateShippingSummary() {
        CharSequence delivery;
        int merchantCount = dataSource.getMerchantCount();

        // merchantCount is tested before get(0), so the merchant list is only read when there is
        // exactly one merchant.
        if (CountryManager.getInstance().isNinetyMinutesEnabled() && merchantCount == 1 &&
                ((CheckoutOrderMerchant) CheckoutManager.getInstance().getCheckoutOrder().getCheckoutOrderMerchants().get(0)).getShipping()
                        .getShippingService().getType().equals("NinetyMinutes")) {
            delivery = dataSource.getMerchantCountryHeader();
        } else {
            delivery = dataSource.
                    getMerchantCountries(getResources().getQuantityString(R.plurals.mfa_checkout_delivery_country, merchantCount, merchantCount));
        }

        // An empty delivery text leaves the shipping row as it was.
        if (!TextUtils.isEmpty(delivery)) {
            shippingItem.setState(FFCheckoutSummaryItemView.State.EMPTY);
            shippingItem.setLabel(delivery);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden row takes no space and showing it again plays the
     * container's APPEARING transition, which the listener in bindViews turns into a scroll.
     */
    final void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Checks address, payment, then shipping, and flags only the first row not FILLED, so one tap
     * shows one error; a missing row is skipped and counts as filled.
     */
    private boolean checkFieldsFilled() {
        if (addressItem != null && addressItem.getState() != FFCheckoutSummaryItemView.State.FILLED) {
            addressItem.setErrorState();
            return false;
        }

        if (paymentItem != null && paymentItem.getState() != FFCheckoutSummaryItemView.State.FILLED) {
            paymentItem.setErrorState();
            return false;
        }

        if (shippingItem != null && shippingItem.getState() != FFCheckoutSummaryItemView.State.FILLED) {
            shippingItem.setErrorState();
            return false;
        }

        return true;
    }

    /**
     * Two-step dialog: the delivery alert's positive button opens a second alert offering to call
     * the contact number, and that alert's positive button starts a dial intent, which opens the
     * dialer with the number filled in rather than placing the call. Both alerts use the same tag.
     */
    private void showDeliveryAlert() {
        final String dialogTitle = getString(R.string.mfa_alertdialog_90minutesdelivery_title);
        final String dialogText = getString(R.string.mfa_alertdialog_90minutesdelivery_text);
        String buttonText = getString(2131755126);

        FFDeliveryAlertDialog.newInstance(dialogText, dialogTitle, buttonText,
                new ConvenienceDeliveryAlertDialogListener() {

                    @Override
                    public void onPositiveButtonClicked() {

                        // The number and message are read when the first alert's button is tapped,
                        // not when the alert is built.
                        final String phoneNumber = ContactsHelper.getContactPrimaryText();
                        final String message = getString(R.string.mfa_alertdialog_90minutesdelivery_assistancemessage, phoneNumber);
                        final String call = getString(R.string.mfa_global_call);
                        final String cancel = getString(2131755126);

                        FFAlertDialog.newInstance(null, message, call, cancel,
                                new ConvenienceAlertDialogListener() {
                                    @Override
                                    public void onPositiveButtonClicked() {

                                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                        // The tel: scheme hands the number to the dialer; the
                                        // activity callback may be gone by the time the button is
                                        // tapped, so it is checked before starting the activity.
                                        callIntent.setData(Uri.parse("tel:" + phoneNumber));

                                        final com.raldeno.core.FFActivityCallback callback = getActivityCallback();

                                        if (callback != null) {
                                            callback.startActivity(callIntent);
                                        }

                                    }

                                }
                        ).show(getFragmentManager(), "FFAlertDialog");

                    }

                }


        ).show(getFragmentManager(), "FFAlertDialog");
    }

    /**
     * Closure target for onHiddenChanged; the same join point is passed on as the
     * ProceedingJoinPoint, since Factory.makeJP returns an implementation of both interfaces, so
     * the collector can read the signature.
     */
    static final void onHiddenChangedAdvice(CheckoutFragment checkoutFragment, boolean hidden, JoinPoint jp) {
        collectHiddenChangedData(checkoutFragment, hidden, jp, CheckoutViewAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static final void callSuperOnHiddenChanged(CheckoutFragment fragment, boolean hidden, JoinPoint joinPoint) {
        fragment.callSuperOnHiddenChanged(hidden);
    }

    /**
     * super calls are only allowed in instance methods, so each static closure target forwards
     * through a private instance helper like this one.
     */
    private void callSuperOnHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Runs super.onHiddenChanged first, then, if the view aspect is enabled, reads the
     * CheckoutViewCollect fields from the advised method and writes each into the aspect's
     * tracking data as strings; unknown names are skipped and no order means nothing is recorded.
     * Keep it in step with collectCheckoutOrderInfo, which records the same fields.
     */
    private static final Object collectHiddenChangedData(CheckoutFragment fragment, boolean hidden, JoinPoint joinPoint, CheckoutViewAspect checkoutViewAspect, ProceedingJoinPoint proceedingJoinPoint) {
        callSuperOnHiddenChanged(fragment, hidden, proceedingJoinPoint);
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method != null && checkoutViewAspect.isEnabled()) {
            CheckoutViewCollect annotation = method.getAnnotation(CheckoutViewCollect.class);
            if (annotation != null) {
                String[] fields = annotation.fields();
                if (fields != null && CheckoutManager.getInstance().getCheckoutOrder() != null) {
                    for (String field : fields) {
                        switch (field) {
                            case "shoppingBagTotal": {
                                // String.valueOf of a double, so a total of 120 is stored as
                                // "120.0" and a -1 total as "-1.0".
                                checkoutViewAspect.getTrackingData().put("shoppingBagTotal", String.valueOf(CheckoutManager.getInstance().getCheckoutOrder().getGrandTotal()));
                                break;
                            }
                            case "quantity": {
                                int quantity = 0;
                                for (CheckoutItem item : CheckoutManager.getInstance().getCheckoutOrder().getItems()) {
                                    quantity = item.getQuantity() + quantity;
                                }
                                checkoutViewAspect.getTrackingData().put("quantity", String.valueOf(quantity));
                                break;
                            }
                            case "currencyCode": {
                                checkoutViewAspect.getTrackingData().put("currencyCode", "GBP");
                                break;
                            }
                            case "productID": {
                                List<CheckoutItem> items = CheckoutManager.getInstance().getCheckoutOrder().getItems();
                                // An empty item list records no productID; otherwise the first id
                                // seeds the builder so commas fall only between ids, e.g. ids 10
                                // and 20 give "10,20".
                                if (items.size() > 0) {
                                    StringBuilder stringBuilder = new StringBuilder(Integer.toString(items.get(0).getProductId()));
                                    for (int i = 1; i < items.size(); i++) {
                                        stringBuilder.append(",").append(items.get(i).getProductId());
                                    }
                                    checkoutViewAspect.getTrackingData().put("productID", stringBuilder.toString());
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }
        }
        return null;
    }

    static final void callSuperOnStop(CheckoutFragment checkoutFragment, JoinPoint thisJoinPoint) {
        checkoutFragment.callSuperOnStop();
    }

    /**
     * Separate instance method because the static closure target cannot call super itself.
     */
    private void callSuperOnStop() {
        super.onStop();
    }

    /**
     * Only successful refreshes act: the summary is refilled and tracked, and when the refresh
     * came from the address form (tag compared ignoring case) the data source also sets the
     * default address. A failed refresh does nothing here.
     */
    private static final void onRefreshOrderFinished(CheckoutFragment fragment, RefreshCheckoutOrderFinishedEvent refreshCheckoutOrderFinishedEvent, JoinPoint joinPoint) {
        if (refreshCheckoutOrderFinishedEvent.isSuccessful()) {
            fragment.setCheckoutOrderInfo();

            if (refreshCheckoutOrderFinishedEvent.getSourceTag() != null
                    && "AddEditAddressFragment".equalsIgnoreCase(refreshCheckoutOrderFinishedEvent.getSourceTag())) {
                if (fragment.dataSource != null) {
                    fragment.dataSource.setDefaultAddress();
                }
            }
        }
    }

    /**
     * Instalment changes only re-show the grand total message; dataSource must be set.
     */
    private static final void updateInstalments(CheckoutFragment fragment, InstalmentsUpdatedEvent instalmentsUpdatedEvent, JoinPoint joinPoint) {
        fragment.showMessage(fragment.dataSource.getGrandTotalText());
    }

    /**
     * With a data source and a payment result, shows loading and confirms the payment by its
     * transaction id and the event's params; otherwise only a notification string resource is
     * shown.
     */
    private static final void onWebPaymentFinished(CheckoutFragment fragment,  WebPaymentFinishedEvent webPaymentFinishedEvent, JoinPoint joinPoint) {
        if (fragment.dataSource != null && webPaymentFinishedEvent.getPaymentResult() != null) {
            fragment.setLoading(true);
            fragment.dataSource.confirmPayment(webPaymentFinishedEvent.getPaymentResult().getTransactionId(), webPaymentFinishedEvent.getParams());
        } else {
            fragment.showNotification(fragment.getString(2131755383), -1);
        }
    }

    /**
     * Same collection as collectHiddenChangedData, but it refreshes the summary first instead of
     * calling super; the signature's method is setCheckoutOrderInfo, whose annotation lists the
     * fields.
     */
    private static final Object collectCheckoutOrderInfo(CheckoutFragment fragment, JoinPoint joinPoint, CheckoutViewAspect checkoutViewAspect, ProceedingJoinPoint proceedingJoinPoint) {
        fragment.refreshSummary();
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method != null && checkoutViewAspect.isEnabled()) {
            CheckoutViewCollect annotation = method.getAnnotation(CheckoutViewCollect.class);
            if (annotation != null) {
                String[] fields = annotation.fields();
                if (fields != null && CheckoutManager.getInstance().getCheckoutOrder() != null) {
                    for (String field : fields) {
                        switch (field) {
                            case "shoppingBagTotal": {
                                checkoutViewAspect.getTrackingData().put("shoppingBagTotal", String.valueOf(CheckoutManager.getInstance().getCheckoutOrder().getGrandTotal()));
                                break;
                            }
                            case "quantity": {
                                int quantity = 0;
                                // Sums quantities across lines: lines with quantities 2 and 3
                                // record "5", and an order with no items records "0".
                                for (CheckoutItem item : CheckoutManager.getInstance().getCheckoutOrder().getItems()) {
                                    quantity = item.getQuantity() + quantity;
                                }
                                checkoutViewAspect.getTrackingData().put("quantity", String.valueOf(quantity));
                                break;
                            }
                            case "currencyCode": {
                                checkoutViewAspect.getTrackingData().put("currencyCode", "GBP");
                                break;
                            }
                            case "productID": {
                                List<CheckoutItem> items = CheckoutManager.getInstance().getCheckoutOrder().getItems();
                                if (items.size() > 0) {
                                    StringBuilder stringBuilder = new StringBuilder(Integer.toString(items.get(0).getProductId()));
                                    for (int i = 1; i < items.size(); i++) {
                                        stringBuilder.append(",").append(items.get(i).getProductId());
                                    }
                                    checkoutViewAspect.getTrackingData().put("productID", stringBuilder.toString());
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Runs the handler body first, then reads the advised method's parameter annotations: an
     * argument tagged LOG_ERROR_OBJECT that is a RequestError or CmsError is logged as an error
     * under the fragment's class name; otherwise an argument tagged LOG_EVENT_OBJECT is logged at
     * DEBUG from its description.
     */
    private static final Object logInstalmentsEvent(CheckoutFragment fragment, InstalmentsUpdatedEvent instalmentsUpdatedEvent, JoinPoint joinPoint, LogAspect logAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // getThis() is this fragment, so the class name labelling error logs is taken before the
        // handler runs.
        Class<?> cls = proceedingJoinPoint.getThis().getClass();
        updateInstalments(fragment, instalmentsUpdatedEvent, proceedingJoinPoint);
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method != null) {
            Object trackParam = TrackerHelper.getTrackParam(method.getParameterAnnotations(), proceedingJoinPoint.getArgs(), "LOG_ERROR_OBJECT");
            Object eventDescriptionObject = TrackerHelper.getTrackParam(method.getParameterAnnotations(), proceedingJoinPoint.getArgs(), "LOG_EVENT_OBJECT");
            if (trackParam != null) {
                if (trackParam instanceof RequestError) {
                    LogAspect.logError(logAspect, cls.getSimpleName(), (RequestError) trackParam);
                } else if (trackParam instanceof CmsError) {
                    LogAspect.logError(logAspect, cls.getSimpleName(), (CmsError) trackParam);
                }
            } else if (eventDescriptionObject != null) {
                // The cast requires every event passed here to be an EventDescription.
                EventDescription eventDescription = (EventDescription) eventDescriptionObject;
                AppLogger.getInstance().log(LogLevel.DEBUG, logAspect.getClass(), eventDescription.getDescription());
            }
        }
        return null;
    }

    /**
     * Same logging steps as logInstalmentsEvent around onRefreshOrderFinished; logging follows the
     * handler, so an exception in the handler skips it.
     */
    private static final Object logRefreshOrderEvent(CheckoutFragment fragment,  RefreshCheckoutOrderFinishedEvent refreshCheckoutOrderFinishedEvent, JoinPoint joinPoint,LogAspect logAspect,ProceedingJoinPoint proceedingJoinPoint) {
        Class<?> cls = proceedingJoinPoint.getThis().getClass();
        onRefreshOrderFinished(fragment, refreshCheckoutOrderFinishedEvent, proceedingJoinPoint);
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method != null) {
            Object trackParam = TrackerHelper.getTrackParam(method.getParameterAnnotations(), proceedingJoinPoint.getArgs(), "LOG_ERROR_OBJECT");
            Object eventDescriptionObject = TrackerHelper.getTrackParam(method.getParameterAnnotations(), proceedingJoinPoint.getArgs(), "LOG_EVENT_OBJECT");
            if (trackParam != null) {
                if (trackParam instanceof RequestError) {
                    LogAspect.logError(logAspect, cls.getSimpleName(), (RequestError) trackParam);
                } else if (trackParam instanceof CmsError) {
                    LogAspect.logError(logAspect, cls.getSimpleName(), (CmsError) trackParam);
                }
            } else if (eventDescriptionObject != null) {
                EventDescription eventDescription = (EventDescription) eventDescriptionObject;
                AppLogger.getInstance().log(LogLevel.DEBUG, logAspect.getClass(), eventDescription.getDescription());
            }
        }

        return null;
    }

    /**
     * Same logging steps around onWebPaymentFinished; a missing payment result is still logged
     * after its notification.
     */
    private static final Object logWebPaymentEvent(CheckoutFragment fragment, WebPaymentFinishedEvent webPaymentFinishedEvent, JoinPoint joinPoint, LogAspect logAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Class<?> cls = proceedingJoinPoint.getThis().getClass();
        onWebPaymentFinished(fragment, webPaymentFinishedEvent, proceedingJoinPoint);
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method != null) {
            Object trackParam = TrackerHelper.getTrackParam(method.getParameterAnnotations(), proceedingJoinPoint.getArgs(), "LOG_ERROR_OBJECT");
            Object eventDescriptionObject = TrackerHelper.getTrackParam(method.getParameterAnnotations(), proceedingJoinPoint.getArgs(), "LOG_EVENT_OBJECT");
            if (trackParam != null) {
                if (trackParam instanceof RequestError) {
                    LogAspect.logError(logAspect, cls.getSimpleName(), (RequestError) trackParam);
                } else if (trackParam instanceof CmsError) {
                    LogAspect.logError(logAspect, cls.getSimpleName(), (CmsError) trackParam);
                }
            } else if (eventDescriptionObject != null) {
                EventDescription eventDescription = (EventDescription) eventDescriptionObject;
                AppLogger.getInstance().log(LogLevel.DEBUG, logAspect.getClass(), eventDescription.getDescription());
            }
        }
        return null;
    }

    static final void callSuperOnResume(CheckoutFragment checkoutFragment, JoinPoint thisJoinPoint) {
        checkoutFragment.callSuperOnResume();
    }

    private void callSuperOnResume() {
        super.onResume();
    }

    static final void callSuperOnDestroyView(CheckoutFragment checkoutFragment, JoinPoint pjp) {
        checkoutFragment.callSuperOnDestroyView();
    }

    private void callSuperOnDestroyView() {
        super.onDestroyView();
    }

    /**
     * Called from the static bindViews, which cannot reach super itself.
     */
    private void callSuperOnViewCreated(View container, Bundle savedInstanceState) {
        super.onViewCreated(container, savedInstanceState);
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

    static {
        // Descriptors must exist before any advised method runs, so they are built when the class
        // loads.
        initJoinPoints();
    }

    /**
     * Each descriptor pairs the method-execution kind with a signature given as strings:
     * modifiers, name, declaring type, colon-separated parameter types and names, thrown types
     * (empty) and return type. These strings must match the real methods for getMethod to resolve
     * them; when nothing resolves, the collectors and loggers skip their work.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CheckoutFragment.java", CheckoutFragment.class);

        orderPlacedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "orderPlacedSuccessfully", "com.raldeno.farfetchshop.fragments.checkout.CheckoutFragment", "com.raldeno.paymentsapi.models.payments.Payment", "payment", "", "void"), 179);

        onHiddenChangedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onHiddenChanged", "com.raldeno.farfetchshop.fragments.checkout.CheckoutFragment", "boolean", "hidden", "", "void"), 224);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.raldeno.farfetchshop.fragments.checkout.CheckoutFragment", "", "", "", "void"), 248);
        onDestroyViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroyView", "com.raldeno.farfetchshop.fragments.checkout.CheckoutFragment", "", "", "", "void"), 254);
        onViewCreatedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewCreated", "com.raldeno.farfetchshop.fragments.checkout.CheckoutFragment", "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 276);
        onStopJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStop", "com.raldeno.farfetchshop.fragments.checkout.CheckoutFragment", "", "", "", "void"), 378);
        // The three event handlers share one name, so only the parameter type tells these
        // descriptors apart.
        onRefreshEventJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onEventMainThread", "com.raldeno.farfetchshop.fragments.checkout.CheckoutFragment", "com.raldeno.farfetchshop.utils.events.RefreshCheckoutOrderFinishedEvent", "event", "", "void"), 388);
        onInstalmentsEventJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onEventMainThread", "com.raldeno.farfetchshop.fragments.checkout.CheckoutFragment", "com.raldeno.farfetchshop.utils.events.InstalmentsUpdatedEvent", "event", "", "void"), 401);
        onWebPaymentEventJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onEventMainThread", "com.raldeno.farfetchshop.fragments.checkout.CheckoutFragment", "com.raldeno.farfetchshop.utils.events.WebPaymentFinishedEvent", "event", "", "void"), 406);
        setCheckoutOrderInfoJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setCheckoutOrderInfo", "com.raldeno.farfetchshop.fragments.checkout.CheckoutFragment", "", "", "", "void"), 416);
    }
}
