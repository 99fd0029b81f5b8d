/*
 * Drives the checkout summary screen. Once the view exists it binds the summary rows, the promo
 * code field and a bottom sheet listing the order items, then fills them from the data source and
 * the CheckoutManager order whenever the order is ready or refreshed. Several lifecycle and
 * tracking methods are split in two: the public method builds an AspectJ join point and hands a
 * closure to an aspect's advice. The body runs only when that closure runs, in a static ...Advice
 * or ...Proceed method that reaches the superclass through the super... helpers. Clicks are routed
 * by view id. Promo state is shared with the data source as 0 for apply mode and 1 for remove
 * mode.
 */
package com.raldeno.checkout.fragments;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldeno.checkout.utils.ContactsHelper;
import com.raldeno.checkout.R;
import com.raldeno.checkout.broadcast.CheckoutBroadcast;
import com.raldeno.checkout.callbacks.CheckoutSummaryCallback;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.datasources.CheckoutDataSource;
import com.raldeno.checkout.events.ExternalPaymentFinishedEvent;
import com.raldeno.checkout.events.InstalmentsUpdatedEvent;
import com.raldeno.checkout.events.RefreshCheckoutOrderFinishedEvent;
import com.raldeno.checkout.ui.addresses.AddEditAddressFragment;
import com.raldeno.checkout.fragments.addresses.AddressListFragment;
import com.raldeno.checkout.fragments.dialogs.FFAlertDialog;
import com.raldeno.checkout.fragments.payments.PaymentsConfirmationFragment;
import com.raldeno.checkout.fragments.payments.PaymentsFragment;
import com.raldeno.checkout.fragments.payments.webview.alipay.AliPayWebViewFragment;
import com.raldeno.checkout.fragments.payments.webview.boleto.BoletoWebViewFragment;
import com.raldeno.checkout.fragments.payments.webview.d3secure.D3SecureWebViewFragment;
import com.raldeno.checkout.fragments.payments.webview.paypal.PayPalWebViewFragment;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.checkout.pojos.CheckoutError;
import com.raldeno.checkout.tracking.data.CheckoutDataCollection;
import com.raldeno.checkout.tracking.data.CheckoutDataCollectionAspect;
import com.raldeno.checkout.tracking.startcheckoutview.CheckoutModuleViewAspect;
import com.raldeno.checkout.tracking.startcheckoutview.CheckoutModuleViewCollect;
import com.raldeno.checkout.ui.EditTextWithKeyboardListener;
import com.raldeno.checkout.ui.FFCheckoutSummaryItemView;
import com.raldeno.checkout.ui.FFSummaryProductItemsView;
import com.raldeno.checkout.ui.MerchantGroupView;
import com.raldeno.checkout.ui.SimpleItemView;
import com.raldeno.checkout.utils.ConvenienceAlertDialogListener;
import com.raldeno.checkout.utils.ConvenienceDeliveryAlertDialogListener;
import com.raldeno.checkout.utils.FFDeliveryAlertDialog;
import com.raldeno.checkout.utils.MerchantGroup;
import com.raldeno.checkout.utils.PriceUtils;
import com.raldeno.domain.models.FFPriceTaxesType;
import com.raldeno.checkout.utils.payments.ProductQuantitiesHelper;
import com.raldeno.checkout.utils.payments.SupportedPaymentMethods;
import com.raldeno.checkout.utils.payments.UnionPayHelper;
import com.raldeno.checkout.utils.payments.WeChatHelper;
import com.raldeno.core.FFActivityCallback;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.paymentsapi.models.payments.Payment;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.sdk.models.checkout.CheckoutItem;
import com.raldeno.sdk.models.checkout.CheckoutOrder;
import com.raldeno.sdk.models.checkout.CheckoutOrderMerchant;
import com.raldeno.sdk.models.common.ImageGroup;
import com.raldeno.sdk.models.products.VariantAttribute;
import com.raldeno.sdk.models.shipping.ShippingOption;
import com.raldeno.toolkit.rx.RxResult;
import com.raldeno.toolkit.rx.RxTextChangeObservable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

public class CheckoutSummaryFragment
        extends BaseCheckoutFragment<CheckoutDataSource>
        implements View.OnClickListener,
                   CheckoutSummaryCallback,
                   EditTextWithKeyboardListener.FFEditTextListener {

    public static final String TAG = "CheckoutSummaryFragment";

    // AspectJ join point descriptors of the tracked methods
    private static JoinPoint.StaticPart orderPlacedStaticPart = null;
    /**
     * Each descriptor is paired with this instance and the call's arguments in Factory.makeJP, so
     * the advice sees the described method as the join point's signature.
     */
    private static JoinPoint.StaticPart hiddenChangedStaticPart = null;
    private static JoinPoint.StaticPart resumeStaticPart = null;
    private static JoinPoint.StaticPart viewCreatedStaticPart = null;
    private static JoinPoint.StaticPart destroyViewStaticPart = null;
    private static JoinPoint.StaticPart stopStaticPart = null;
    private static JoinPoint.StaticPart checkoutOrderInfoStaticPart = null;

    static {
        // Descriptors are built once when the class loads, before any instance method can create a
        // join point from them.
        initStaticParts();
    }

    /**
     * Summary rows for address, shipping options and payment. Their State drives validation before
     * an order is placed, and it also decides which screen a tap on the payment row opens.
     */
    private FFCheckoutSummaryItemView shippingAddressItem;
    private FFCheckoutSummaryItemView shippingOptionsItem;

    private FFCheckoutSummaryItemView paymentMethodItem;

    /**
     * Totals block views, rewritten on each summary refresh by updateTotals, updateTaxes,
     * updateShippingCost, updateInstallments and updateDiscount.
     */
    private TextView totalValue;
    private TextView subtotalValue;
    private TextView itemsValue;
    private TextView currencyCodeView;
    private TextView taxesTag;
    private TextView dutiesValue;
    private TextView installmentsTag;
    private TextView shippingLabel;
    private TextView shippingValue;
    private TextView promoCodeValue;
    private EditTextWithKeyboardListener promoCodeEditText;
    /**
     * Switches between apply and remove. Its label is set by showPromoApplyButton and
     * showPromoRemoveButton, and the edit text watcher enables it only for non-empty input.
     */
    Button promoCodeButton;
    /**
     * Shared slot for promo errors in red and success messages in black; when it appears, the
     * layout transition listener scrolls it into view.
     */
    TextView promoCodeErrorView;
    private View clearTextButton;
    private TextView promoCodeTextView;
    private View promoCodeTextLayout;
    private View privacyDisclaimerView;

    /**
     * Its bottom padding is set to the sheet's peek height after items render, so the last rows
     * can scroll above the sheet.
     */
    ScrollView scrollView = null;

    /**
     * Controls the items sheet; its state decides what a back press and taps on the sheet or the
     * image strip do.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    private LinearLayout orderItemsContainer;
    private View itemsLine;
    private View itemsSheet;

    /**
     * Compact image strip used as the sheet's peek; its alpha follows the slide offset through the
     * callback in CheckoutSummaryFragment$1.
     */
    FFSummaryProductItemsView summaryItemsView;

    /**
     * Measured height of summaryItemsView; it stays 0 until the first pre-draw after
     * renderCheckoutItems.
     */
    private int peekHeight = 0;

    /**
     * Each descriptor names a method, its parameter types and names, and its return type. The
     * advice reads these through the join point, so they should stay in step with the methods they
     * describe.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("CheckoutSummaryFragment.java", CheckoutSummaryFragment.class);
        orderPlacedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "orderPlacedSuccessfully",
                "com.raldeno.checkout.fragments.CheckoutSummaryFragment",
                "com.raldeno.paymentsapi.models.payments.Payment", "payment", "", "void"), 222);
        hiddenChangedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onHiddenChanged", "com.raldeno.checkout.fragments.CheckoutSummaryFragment",
                "boolean", "hidden", "", "void"), 284);
        resumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.raldeno.checkout.fragments.CheckoutSummaryFragment", "",
                "", "", "void"), 290);
        viewCreatedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewCreated", "com.raldeno.checkout.fragments.CheckoutSummaryFragment",
                "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 296);
        destroyViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroyView", "com.raldeno.checkout.fragments.CheckoutSummaryFragment",
                "", "", "", "void"), 525);
        stopStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStop", "com.raldeno.checkout.fragments.CheckoutSummaryFragment", "", "",
                "", "void"), 544);
        checkoutOrderInfoStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setCheckoutOrderInfo",
                "com.raldeno.checkout.fragments.CheckoutSummaryFragment", "", "", "", "void"), 789);
    }

    @Override
    public boolean onBackPress() {
        // An expanded items sheet is collapsed and the back press consumed; a collapsed, dragging
        // or settling sheet lets the base class handle it.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return true;
        }

        return super.onBackPress();
    }

    @Override
    public int getResourceLayout() {
        return R.layout.checkout_summary_fragment;
    }

    @Override
    protected void onNavigationClick() {
        // Any visible notification is dismissed before the exit confirmation dialog opens.
        dismissNotification();

        FFAlertDialog
                .newInstance(getString(R.string.ffcheckout_exit_confirmation_title),
                        getString(R.string.ffcheckout_exit_confirmation_msg),
                        getString(R.string.ffcheckout_ok),
                        getString(R.string.ffcheckout_cancel),
                        new ConvenienceAlertDialogListener() {
                            @Override
                            public void onPositiveButtonClicked() {
                                // The fragment operation is executed only when an activity
                                // callback is attached; otherwise the positive button does
                                // nothing.
                                if (getActivityCallback() != null) {
                                    executeFragOperation(new FragOperation(FragOperation.OP.POP_LAST));
                                }
                            }
                        })
                .show(getFragmentManager(), "FFAlertDialog");
    }

    @Override
    public void onNRCError() {
        // Hide the keyboard
        showKeyBoard(false);
        // The notification is posted 250 ms after the keyboard-hide request, and only while the
        // fragment still has a view; with no view it is skipped.
        if (getView() != null)
            getView().postDelayed(this::showNrcNotification, 250);
    }

    private void showNrcNotification() {
        showSnackBar(R.string.ffcheckout_nrc_notification_text, 1);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view,
                              @Nullable Bundle savedInstanceState) {
        // The real setup is in viewCreatedAdvice. This wrapper packs the fragment, view, bundle
        // and join point into the array read by CheckoutSummaryFragment$AjcClosure9, so the screen
        // is built only if the aspect's advice runs that closure.
        try {
            JoinPoint point = Factory.makeJP(viewCreatedStaticPart, this, this, view, savedInstanceState);
            CheckoutModuleViewAspect aspect = CheckoutModuleViewAspect.aspectOf();
            Object[] state = {this, view, savedInstanceState, point};
            aspect.onCreateViewAdvice(new CheckoutSummaryFragment$AjcClosure9(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void viewCreatedAdvice(final CheckoutSummaryFragment fragment, View view,
                                        Bundle savedInstanceState, JoinPoint point) {
        // Superclass setup runs first, before any view of this layout is looked up or wired.
        fragment.superOnViewCreated(view, savedInstanceState);

        fragment.scrollView = (ScrollView) view.findViewById(R.id.checkout_scroll_view);

        fragment.totalValue = (TextView) view.findViewById(R.id.checkout_total_value);
        fragment.subtotalValue = (TextView) view.findViewById(R.id.checkout_subtotal_value);
        fragment.itemsValue = (TextView) view.findViewById(R.id.checkout_items_value);
        fragment.currencyCodeView = (TextView) view.findViewById(R.id.checkout_currency_code);
        fragment.dutiesValue = (TextView) view.findViewById(R.id.checkout_duties_value);
        fragment.taxesTag = (TextView) view.findViewById(R.id.checkout_taxes_tag);
        fragment.installmentsTag = (TextView) view.findViewById(R.id.checkout_installments_tag);
        fragment.shippingLabel = (TextView) view.findViewById(R.id.checkout_shipping_label);
        fragment.shippingValue = (TextView) view.findViewById(R.id.checkout_shipping_value);
        fragment.promoCodeValue = (TextView) view.findViewById(R.id.checkout_promo_code_value);
        fragment.itemsLine = view.findViewById(R.id.checkout_items_line);

        fragment.itemsSheet = view.findViewById(R.id.items_sheet);
        // The sheet starts collapsed with a peek height of 0; renderCheckoutItems later raises the
        // peek to the measured strip height.
        fragment.bottomSheetBehavior = BottomSheetBehavior.from(fragment.itemsSheet);
        fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        fragment.bottomSheetBehavior.setPeekHeight(0);
        // Taps on the sheet and on the image strip both go to toggleItemsSheet.
        fragment.itemsSheet.setOnClickListener(fragment::toggleItemsSheet);

        // The callback fades the image strip while the sheet slides and reports each state change
        // to tracking.
        fragment.bottomSheetBehavior.setBottomSheetCallback(new CheckoutSummaryFragment$1(fragment));


        fragment.summaryItemsView = (FFSummaryProductItemsView) view.findViewById(R.id.checkout_summary_items);
        fragment.summaryItemsView.setOnClickListener(fragment::toggleItemsSheet);

        fragment.shippingAddressItem = (FFCheckoutSummaryItemView) view.findViewById(R.id.checkout_shipping_address);
        // Each summary row is optional in the layout. Rows that are found send clicks to onClick,
        // which tells them apart by view id.
        if (fragment.shippingAddressItem != null) {
            fragment.shippingAddressItem.setOnClickListener(fragment);
        }

        fragment.paymentMethodItem = (FFCheckoutSummaryItemView) view.findViewById(R.id.checkout_payment_method);
        if (fragment.paymentMethodItem != null) {
            fragment.paymentMethodItem.setOnClickListener(fragment);
        }

        fragment.shippingOptionsItem = (FFCheckoutSummaryItemView) view.findViewById(R.id.checkout_shipping_options);
        if (fragment.shippingOptionsItem != null) {
            fragment.shippingOptionsItem.setOnClickListener(fragment);
        }

        ViewGroup promoCodeLayout = (ViewGroup) view.findViewById(R.id.promo_code_layout);
        // The promo layout animates its children. When the message view finishes appearing, the
        // scroll view moves down by the message's height so it is not left off screen.
        promoCodeLayout.setLayoutTransition(new LayoutTransition());
        promoCodeLayout.getLayoutTransition().addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                if (view != null && view == fragment.promoCodeErrorView && transitionType == LayoutTransition.APPEARING && fragment.scrollView != null) {
                    fragment.scrollView.smoothScrollBy(0, fragment.promoCodeErrorView.getHeight());
                }
            }
        });

        fragment.promoCodeEditText = (EditTextWithKeyboardListener) view.findViewById(R.id.promo_code_edit_text);
        if (fragment.promoCodeEditText != null) {
            // Touching the field dismisses any notification; the listener returns false, so the
            // touch still reaches the field for focus and cursor.
            fragment.promoCodeEditText.setOnTouchListener(fragment::onPromoTouch);
            fragment.promoCodeEditText.setEditTextListener(fragment);
            // Emptying the field disables the button. Any other change switches back to apply mode
            // (status 0) and enables the button, so editing after an applied code offers to apply
            // the new text. Every change hides a visible promo message.
            fragment.promoCodeEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s,
                                          int start,
                                          int before,
                                          int count) {
                    // The button is only looked up after this watcher is registered, so changes
                    // before that point do nothing here.
                    if (fragment.promoCodeButton != null) {
                        if (s.length() == 0) {
                            fragment.promoCodeButton.setEnabled(false);
                        }
                        else {
                            fragment.showPromoApplyButton();
                            fragment.promoCodeButton.setEnabled(true);
                        }

                        if (fragment.promoCodeErrorView != null && fragment.promoCodeErrorView.getVisibility() == View.VISIBLE) {
                            fragment.setPromoErrorVisible(false);
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s,
                                              int start,
                                              int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        fragment.promoCodeButton = (Button) view.findViewById(R.id.promo_code_button);
        if (fragment.promoCodeButton != null) {
            fragment.promoCodeButton.setOnClickListener(fragment);
        }

        fragment.promoCodeErrorView = (TextView) view.findViewById(R.id.promo_code_error_view);
        fragment.promoCodeTextView = (TextView) view.findViewById(R.id.promo_code);
        fragment.promoCodeTextLayout = view.findViewById(R.id.promo_code_text_layout);

        // The clear button empties the field; its visibility follows the text through the
        // subscription below and is hidden while the text is empty.
        fragment.clearTextButton = view.findViewById(R.id.clear_text);
        if (fragment.clearTextButton != null) {
            fragment.clearTextButton.setOnClickListener(fragment::onClearTextClick);
        }
        // Every text change re-evaluates the clear button's visibility on the main thread.
        fragment.addDisposable(RxTextChangeObservable
                .textChanges(fragment.promoCodeEditText)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(fragment::updateClearButtonVisibility));

        fragment.orderItemsContainer = (LinearLayout) view.findViewById(R.id.checkout_order_items_container);

        // The place order button is only held locally; its clicks are handled in onClick by id.
        Button placeOrderButton = (Button) view.findViewById(R.id.place_order_button);
        if (placeOrderButton != null) {
            placeOrderButton.setOnClickListener(fragment);
        }

        // Its visibility is decided later in onActivityCheckoutOrderReady, from the app language.
        fragment.privacyDisclaimerView = view.findViewById(R.id.checkout_privacy_disclaimer);

        // Set Riskified tags
        fragment.addDisposable(fragment.mDataSource.setRiskifiedTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CheckoutSummaryFragment::onRiskifiedTagsSet, CheckoutSummaryFragment::logRiskifiedError));
    }

    private void toggleItemsSheet(View view) {
        // Only an exactly collapsed sheet is expanded; expanded, dragging and settling states are
        // all sent to collapsed.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    private boolean onPromoTouch(View v, MotionEvent event) {
        dismissNotification();
        return false;
    }

    private void onClearTextClick(View v) {
        // Setting empty text fires the watcher and the text stream, which disable the button and
        // hide the clear button.
        promoCodeEditText.setText("");
    }

    private void updateClearButtonVisibility(CharSequence text) throws Exception {
        clearTextButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private static void onRiskifiedTagsSet() throws Exception {
        // Nothing to do once the tags are set
    }

    private static void logRiskifiedError(Throwable throwable) throws Exception {
        // Tag failures are only logged at info level; nothing else reacts to them.
        Timber.i(throwable, "An error occurred while setting the Riskified tags!");
    }

    @Override
    protected void onActivityCheckoutOrderReady() {
        // Runs once the activity has the checkout order. A null country code or a country id of -1
        // aborts the whole checkout.
        String countryCode = LocalizationData.getInstance().getCountryCode();

        if (countryCode == null || LocalizationData.getInstance().getCountryId() == -1) {
            // Something is terribly wrong
            String message = String.format("Something is terribly wrong, country is" +
                    "null! Error happened in %1$s.", TAG);
            Timber.d(message);

            // Finish the checkout Activity and send the broadcast that the checkout ended unexpectedly
            CheckoutError checkoutError = new CheckoutError(0, message);
            // The activity is finished and the broadcast carries a CheckoutError with code 0 and
            // the formatted message; nothing else on this screen is set up.
            mActivityCallback.finishActivity();
            CheckoutBroadcast.getInstance().hadToFinishUnexpectedly(checkoutError);
            return;
        }

        // The dialog needs is90MDCountry, isBrazil and has90MDBagItems to all be true.
        if (LocalizationData.getInstance().is90MDCountry() && LocalizationData.getInstance().isBrazil()) {
            if (CheckoutManager.getInstance().has90MDBagItems()) {
                showNinetyMinuteDeliveryDialog();
            }
        }

        if (privacyDisclaimerView != null) {
            privacyDisclaimerView.setVisibility(mDataSource.shouldShowPrivacyDisclaimer(LocalizationData.getInstance().getAppLanguage()) ? View.VISIBLE : View.GONE);
        }

        // The summary rows are filled synchronously here, while the item list arrives later
        // through loadMerchantGroups.
        setCheckoutOrderInfo();
        loadMerchantGroups();
    }

    @Override
    public void onDestroyView() {
        // The superclass teardown happens in destroyViewProceed, which runs only when the aspect
        // runs CheckoutSummaryFragment$AjcClosure11.
        try {
            JoinPoint point = Factory.makeJP(destroyViewStaticPart, this, this);
            CheckoutModuleViewAspect aspect = CheckoutModuleViewAspect.aspectOf();
            Object[] state = {this, point};
            aspect.onDestroyViewAdvice(new CheckoutSummaryFragment$AjcClosure11(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void destroyViewProceed(CheckoutSummaryFragment fragment, JoinPoint point) {
        fragment.superOnDestroyView();
    }

    @Override
    public void onStop() {
        // The superclass onStop happens in stopProceed, which runs only when the aspect runs
        // CheckoutSummaryFragment$AjcClosure13.
        try {
            JoinPoint point = Factory.makeJP(stopStaticPart, this, this);
            CheckoutModuleViewAspect aspect = CheckoutModuleViewAspect.aspectOf();
            Object[] state = {this, point};
            aspect.onStopAdvice(new CheckoutSummaryFragment$AjcClosure13(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void stopProceed(CheckoutSummaryFragment fragment, JoinPoint point) {
        fragment.superOnStop();
    }

    public static CheckoutSummaryFragment newInstance() {
        return new CheckoutSummaryFragment();
    }

    @Override
    public void onClick(View view) {
        // Null views are ignored. Every other click is matched by id, and the payment row, the one
        // remaining registered view, reaches the final else.
        if (view == null) {
            return;
        }

        int id = view.getId();
        if (id == R.id.place_order_button) {
            // Validation shows the error of the first incomplete row and stops here, before the
            // spinner is shown.
            if (validateCheckoutInputs()) {
                showMainLoading(true);

                // A false answer removes the spinner again and shows one fixed error string,
                // whatever the selected payment method is.
                boolean readyToPlaceOrder = mDataSource.readyToPlaceOrder(getContext());

                if (readyToPlaceOrder) {
                    PaymentMethod paymentMethod = CheckoutManager.getInstance().getSelectedPaymentMethod();

                    // The method code is compared case-insensitively with the BOLETO code; a null
                    // selection counts as not BOLETO.
                    boolean isBoletoPayment = paymentMethod != null && paymentMethod.getCode().equalsIgnoreCase(SupportedPaymentMethods.BOLETO.code);

                    mDataSource.placeOrder(getContext(), paymentMethod, isBoletoPayment);
                } else {
                    showMainLoading(false);
                    showSnackBar(getString(R.string.ffcheckout_we_chat_not_installed_error), -1);
                }

            }
        } else if (id == R.id.checkout_shipping_address) {
            // An address row in EMPTY or ERROR opens the address form only when the user has no
            // saved addresses. Otherwise, or when the row is filled, the address list opens with
            // the default shipping address passed in.
            boolean isAddressEmptyOrError = shippingAddressItem.getState() == FFCheckoutSummaryItemView.State.EMPTY
                    || shippingAddressItem.getState() == FFCheckoutSummaryItemView.State.ERROR;
            // execute proper operation
            if (!isAddressEmptyOrError || mDataSource.userHasAddresses()) {
                executeFragOperation(new FragOperation(FragOperation.OP.ADD, AddressListFragment.newInstance(CheckoutManager.getInstance().getDefaultShippingAddress(), true), "AddressList"));
            }
            else {
                executeFragOperation(new FragOperation(FragOperation.OP.ADD, AddEditAddressFragment.newInstance(true), "AddressForm"));
            }

        } else if (id == R.id.checkout_shipping_options) {
            executeFragOperation(new FragOperation(FragOperation.OP.ADD, ShippingOptionsFragment.newInstance(), "ShippingOptions"));
        } else if (id == R.id.promo_code_button) {
            // 0: no promo code applied, 1: promo code applied
            switch (mDataSource.getPromoCodeStatus()) {
                case 0:
                    applyPromoCode();
                    break;
                case 1:
                    removePromoCode();
                    break;
                default:
                    break;
            }
        } else {
            // The states come from refreshSummaryAdvice. DISABLED ignores the tap, and ERROR picks
            // between the confirmation and payments screens by needForceCVV. VAT_NEEDED and every
            // unlisted state open the payments screen for the selected method.
            switch (paymentMethodItem.getState()) {
                case DISABLED:
                    break;
                case CONFIRMATION_NEEDED:
                    executeFragOperation(new FragOperation(FragOperation.OP.ADD, PaymentsConfirmationFragment.newInstance(), "PaymentsConfirmationFragment"));
                    break;
                case VAT_NEEDED:
                    executeFragOperation(new FragOperation(FragOperation.OP.ADD, PaymentsFragment.newInstance(CheckoutManager.getInstance().getSelectedPaymentMethod()), "PaymentsFragment"));
                    break;
                case ERROR:
                    if (mDataSource.needForceCVV()) {
                        executeFragOperation(new FragOperation(FragOperation.OP.ADD, PaymentsConfirmationFragment.newInstance(), "PaymentsConfirmationFragment"));
                    }
                    else {
                        executeFragOperation(new FragOperation(FragOperation.OP.ADD, PaymentsFragment.newInstance(CheckoutManager.getInstance().getSelectedPaymentMethod()), "PaymentsFragment"));
                    }
                    break;
                default:
                    executeFragOperation(new FragOperation(FragOperation.OP.ADD, PaymentsFragment.newInstance(CheckoutManager.getInstance().getSelectedPaymentMethod()), "PaymentsFragment"));
                    break;
            }
        }
    }

    @Override
    public void onDefaultAddress90MDValidated(boolean isValid) {
        // A valid address or a detached activity leaves the screen unchanged.
        if (isValid || mActivityCallback == null) {
            return;
        }

        mActivityCallback.showSnackBar(getString(R.string.ffcheckout_address_not_eligible_90md_summary_label), 1);
    }

    @Override
    @CheckoutModuleViewCollect({"shoppingBagTotal", "quantity", "currencyCode", "productID"})
    public void onHiddenChanged(@TrackParam("hiddenChange") final boolean hidden) {
        // Two advices nest here. onHiddenChangeAdvice runs CheckoutSummaryFragment$AjcClosure5,
        // which calls hiddenChangedAdvice. That method hands CheckoutSummaryFragment$AjcClosure3
        // to the tracking advice, whose closure finally calls the superclass, so both advices must
        // proceed for super.onHiddenChanged to run.
        try {
            JoinPoint point = Factory.makeJP(hiddenChangedStaticPart, this, this, Conversions.booleanObject(hidden));
            CheckoutModuleViewAspect aspect = CheckoutModuleViewAspect.aspectOf();
            Object[] state = {this, Conversions.booleanObject(hidden), point};
            aspect.onHiddenChangeAdvice(new CheckoutSummaryFragment$AjcClosure5(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void hiddenChangedProceed(CheckoutSummaryFragment fragment, boolean hidden, JoinPoint point) {
        fragment.superOnHiddenChanged(hidden);
    }

    /**
     * Reuses the join point from onHiddenChanged, so the tracking advice reports that method's
     * signature and its hidden argument.
     */
    static final void hiddenChangedAdvice(CheckoutSummaryFragment fragment, boolean hidden, JoinPoint point) {
        try {
            CheckoutModuleViewAspect aspect = CheckoutModuleViewAspect.aspectOf();
            Object[] state = {fragment, Conversions.booleanObject(hidden), point};
            aspect.checkoutModuleViewCollectEventAdvice(new CheckoutSummaryFragment$AjcClosure3(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onResume() {
        // The superclass onResume happens in resumeProceed, which runs only when the aspect runs
        // CheckoutSummaryFragment$AjcClosure7.
        try {
            JoinPoint point = Factory.makeJP(resumeStaticPart, this, this);
            CheckoutModuleViewAspect aspect = CheckoutModuleViewAspect.aspectOf();
            Object[] state = {this, point};
            aspect.onResumeAdvice(new CheckoutSummaryFragment$AjcClosure7(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void resumeProceed(CheckoutSummaryFragment fragment, JoinPoint point) {
        fragment.superOnResume();
    }

    @Override
    @CheckoutDataCollection("Purchase Confirmation")
    public void orderPlacedSuccessfully(final Payment payment) {
        // The data collection aspect wraps order success. The handling is in orderPlacedAdvice,
        // reached through CheckoutSummaryFragment$AjcClosure1 with the payment in state[1].
        try {
            JoinPoint point = Factory.makeJP(orderPlacedStaticPart, this, this, payment);
            CheckoutDataCollectionAspect aspect = CheckoutDataCollectionAspect.aspectOf();
            Object[] state = {this, payment, point};
            aspect.trackCheckoutDataCollectionAdvice(new CheckoutSummaryFragment$AjcClosure1(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void orderPlacedAdvice(CheckoutSummaryFragment fragment, Payment payment, JoinPoint point) {
        // The spinner is cleared and the broadcast sent even with no activity attached; only the
        // switch to the confirmation screen needs the callback.
        fragment.showMainLoading(false);

        CheckoutBroadcast.getInstance().onOrderPlacedSuccessfully();
        if (fragment.mActivityCallback != null) {
            // Unlike the other navigations in this fragment, this one uses REPLACE and passes the
            // payment to the confirmation screen.
            fragment.executeFragOperation(new FragOperation(FragOperation.OP.REPLACE, CheckoutConfirmationFragment.newInstance(payment), "CheckoutConfirmationFragment"));
        }
    }

    @Override
    public void orderNeedsWebConfirmation(SupportedPaymentMethods paymentMethod, final Payment payment) {
        // The spinner is removed before the null checks, so an early return still leaves the
        // screen usable.
        showMainLoading(false);

        if (getActivityCallback() == null || paymentMethod == null || payment == null) {
            return;
        }

        // Handle the payment depending on the payment method used
        switch (paymentMethod) {
            // Four methods open a web view fragment under the shared tag PAYMENT_CONFIRM_WEB_VIEW.
            // Two hand the payment and activity to a helper singleton. Any other method does
            // nothing.
            case CREDIT_CARD:
                executeFragOperation(new FragOperation(FragOperation.OP.ADD, D3SecureWebViewFragment.newInstance(payment), "PAYMENT_CONFIRM_WEB_VIEW"));
                break;
            case PAYPAL:
                executeFragOperation(new FragOperation(FragOperation.OP.ADD, PayPalWebViewFragment.newInstance(payment), "PAYMENT_CONFIRM_WEB_VIEW"));
                break;
            case BOLETO:
                executeFragOperation(new FragOperation(FragOperation.OP.ADD, BoletoWebViewFragment.newInstance(payment), "PAYMENT_CONFIRM_WEB_VIEW"));
                break;
            case ALIPAY:
                executeFragOperation(new FragOperation(FragOperation.OP.ADD, AliPayWebViewFragment.newInstance(payment), "PAYMENT_CONFIRM_WEB_VIEW"));
                break;
            case WECHAT:
                WeChatHelper.getInstance(getContext()).requestPayment(getActivity(), payment);
                break;
            case UNION_PAY:
                UnionPayHelper.getInstance().requestPayment(getActivity(), payment);
                break;
            default:
                break;
        }
    }

    // ---------------------------------
    // Others
    // ---------------------------------

    public void onEventMainThread(@NonNull RefreshCheckoutOrderFinishedEvent event) {
        // A failed refresh leaves the screen untouched, and a successful one always rewrites the
        // summary. The source tag is compared case-insensitively: both the address form and the
        // address list add a merchant group reload, and the form also triggers the 90MD default
        // address check.
        if (event.isSuccessful()) {
            // Update the order summary
            setCheckoutOrderInfo();

            if (event.getSourceTag() != null) {
                if ("AddEditAddressFragment".equalsIgnoreCase(event.getSourceTag())) {
                    // Reload the merchant groups
                    loadMerchantGroups();
                    if (mDataSource != null) {
                        mDataSource.check90MDDefaultAddress();
                    }
                }
                else if ("AddressList".equalsIgnoreCase(event.getSourceTag())) {
                    // Reload the merchant groups
                    loadMerchantGroups();
                }
            }
        }
    }

    public void onEventMainThread(@NonNull InstalmentsUpdatedEvent event) {
        // A zero-length string leaves the installments tag as it was; this handler never hides the
        // tag.
        updateInstallments(mDataSource.getInstallmentsString(getContext()));
    }

    public void onEventMainThread(@NonNull ExternalPaymentFinishedEvent event) {
        // Without a data source the event is dropped, including a confirmed payment; statuses
        // other than 0, 1 and 2 are ignored.
        if (mDataSource == null) {
            return;
        }

        switch (event.getStatus()) {
            case 0:
                showMainLoading(true);
                // Payment confirmed
                mDataSource.confirmPayment(getContext(), event.getPayment().getTransactionId(), event.getUrlQueryParams());
                break;
            case 1:
                // Payment confirmation failed
                showSnackBar(getString(R.string.ffcheckout_generic_please_try_again_error), -1);
                break;
            case 2:
                // Payment cancelled by the consumer
                showSnackBar(getString(R.string.ffcheckout_payment_cancelled), 1);
                break;
            default:
                break;
        }
    }

    // ---------------------------------
    // Data Management
    // ---------------------------------

    /**
     * Loads the merchant groups of the order and renders their items.
     */
    private void loadMerchantGroups() {
        // Without a data source or container, the image strip is swapped for the plain items line
        // and nothing is loaded.
        if (mDataSource == null || orderItemsContainer == null) {
            summaryItemsView.setVisibility(View.GONE);
            itemsLine.setVisibility(View.VISIBLE);
            return;
        }

        itemsLine.setVisibility(View.GONE);
        summaryItemsView.setVisibility(View.VISIBLE);

        // The strip and the container are both emptied first, so a reload after an address change
        // does not append a second copy of the items.
        summaryItemsView.clear();

        orderItemsContainer.removeAllViews();

        // Loading is subscribed on the computation scheduler, and each result goes to
        // onMerchantGroupsLoaded.
        addDisposable(mDataSource.loadCheckoutMerchantGroup(getContext())
                .subscribeOn(Schedulers.computation())
                .compose(applyTransformationAndBind())
                .subscribe(this::onMerchantGroupsLoaded));
    }

    @SuppressWarnings("unused")
    private void onMerchantGroupsLoaded(final RxResult result) throws Exception {
        // Only SUCCESS renders; other results leave the views as emptied by loadMerchantGroups.
        if (result.status == RxResult.Status.SUCCESS) {
            // Render the items
            renderCheckoutItems((List<MerchantGroup<CheckoutItem>>) result.data);
        }
    }

    private void renderCheckoutItems(List<MerchantGroup<CheckoutItem>> merchantGroups) {
        // A null list falls back to the plain items line, as in loadMerchantGroups.
        if (merchantGroups == null) {
            summaryItemsView.setVisibility(View.GONE);
            itemsLine.setVisibility(View.VISIBLE);
            return;
        }

        // Collects the ImageGroup of every item in every group, in display order, for the strip.
        ArrayList<ImageGroup> lastItemImages = new ArrayList<>();

        for (int j = 0; j < merchantGroups.size(); j++) {
            MerchantGroup<CheckoutItem> group = merchantGroups.get(j);
            // Create the items group
            MerchantGroupView groupView = createItemsGroupView(group, false);
            // Every group except the last gets a bottom shadow: with 2 groups, index 0 shows it
            // and index 1 does not.
            groupView.showBottomShadow(j != merchantGroups.size() - 1);

            // Add each item to the group
            for (int i = 0; i < group.getItemsFromMerchant().size(); i++) {
                CheckoutItem item = group.getItemsFromMerchant().get(i);
                SimpleItemView itemView = new SimpleItemView(getContext());

                // Set item text data
                itemView.setDesignerText(item.getBrandName());

                // Set the image
                ImageGroup images = item.getImages();
                itemView.setItemImage(mGlideRequest, images);
                lastItemImages.add(images);

                itemView.setQuantity(Integer.toString(item.getQuantity()));

                itemView.setItemPrice(item.getPrice());

                // Set the size label
                if (item.getAttributes() != null) {
                    // Only the first SIZE_DESCRIPTION attribute becomes the size label; items
                    // without one get no setSize call.
                    for (VariantAttribute attribute : item.getAttributes()) {
                        if (attribute.getType() == VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION) {
                            itemView.setSize(attribute.getValue());
                            break;
                        }
                    }
                }

                // Every item gets a divider except the last of its group: a group of 3 shows
                // dividers on items 0 and 1.
                itemView.showDivider(i != group.getItemsFromMerchant().size() - 1);
                groupView.addItemView(itemView);
            }

            // Add the group to the container
            orderItemsContainer.addView(groupView);
        }

        // The strip receives the images of all rendered items, across every group.
        summaryItemsView.setData(mGlideRequest, lastItemImages);

        // After the container get laid out, update the scrollView padding
        summaryItemsView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself on its first call, so the measurement runs once per
                // render, after layout has given the strip its height.
                summaryItemsView.getViewTreeObserver().removeOnPreDrawListener(this);
                peekHeight = summaryItemsView.getMeasuredHeight();
                // The sheet then peeks exactly the strip, and the scroll view gets the same bottom
                // padding so its last rows can scroll above the sheet. Returning true lets this
                // frame draw.
                bottomSheetBehavior.setPeekHeight(peekHeight);
                // Add padding to the scrollview
                scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(), scrollView.getPaddingRight(), peekHeight);
                return true;

            }
        });

    }

    // ---------------------------------
    // Promo Code
    // ---------------------------------

    /**
     * Calls the CheckoutDataSource to check Promocode validity
     */
    private void applyPromoCode() {
        CheckoutOrder order = CheckoutManager.getInstance().getCheckoutOrder();
        // Without a current order nothing happens, not even hiding the keyboard.
        if (order == null) {
            return;
        }

        showKeyBoard(false);

        // The leading loading result turns the spinner on. The code sent is the raw edit text,
        // checked against the current order id.
        addDisposable(mDataSource.applyPromoCode(order.getId(), promoCodeEditText.getText().toString())
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe(this::onApplyPromoResult));
    }

    @SuppressWarnings("unused")
    private void onApplyPromoResult(final RxResult result) throws Exception {
        // The spinner is on only for LOADING, so the SUCCESS or ERROR that follows turns it off.
        showMainLoading(result.status == RxResult.Status.LOADING);

        switch (result.status) {
            case SUCCESS:
                // The data is a Pair of validity and code; a SUCCESS with null data only clears
                // the spinner.
                if (result.data != null) {
                    Pair<Boolean, String> pair = (Pair<Boolean, String>) result.data;
                    onPromoValidated(pair.first, pair.second);
                }
                break;

            case ERROR:
                // A failed request is shown the same way as an invalid code.
                onPromoValidated(false, null);
                break;

            default:
                break;
        }
    }

    private void showPromoRemoveButton() {
        promoCodeButton.setText(R.string.ffcheckout_generic_remove_button);
        // Status 1 makes the next button tap remove the code in onClick; showPromoApplyButton sets
        // 0 for apply.
        mDataSource.setPromoCodeStatus(1);
    }

    final void showPromoApplyButton() {
        promoCodeButton.setText(R.string.ffcheckout_generic_apply_button);
        mDataSource.setPromoCodeStatus(0);
    }

    /**
     * Returns to the entry state: input visible and empty, applied-code label hidden and cleared,
     * button in apply mode. Clearing the text also disables the button through the watcher.
     */
    private void resetPromoField() {
        promoCodeTextLayout.setVisibility(View.VISIBLE);
        promoCodeEditText.setText("");
        promoCodeTextView.setVisibility(View.GONE);
        promoCodeTextView.setText("");
        showPromoApplyButton();
    }

    /**
     * Calls the CheckoutDataSource to remove Promocode
     */
    private void removePromoCode() {
        showKeyBoard(false);
        // The code removed is the one in promoCodeTextView, the applied code, because the input
        // layout is hidden once a code is applied.
        addDisposable(mDataSource.removePromoCode(promoCodeTextView.getText().toString())
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe(this::onRemovePromoResult));
    }

    @SuppressWarnings("unused")
    private void onRemovePromoResult(final RxResult result) throws Exception {
        showMainLoading(result.status == RxResult.Status.LOADING);

        switch (result.status) {
            case SUCCESS:
                // The summary is refreshed before the field reset. updateDiscount calls
                // applyPromoSuccess only while the input layout is visible, so an order still
                // carrying the code cannot switch the field back to remove mode.
                setCheckoutOrderInfo();
                resetPromoField();
                break;

            case ERROR:
                showPromoError(R.string.ffcheckout_remove_promo_code_error);
                break;

            default:
                break;
        }
    }

    /**
     * Errors and success messages share promoCodeErrorView and differ only in text color: red
     * here, black in showPromoMessage.
     */
    private void showPromoError(@StringRes int messageResource) {
        promoCodeErrorView.setText(messageResource);
        promoCodeErrorView.setTextColor(getResources().getColor(R.color.ff_red));
        setPromoErrorVisible(true);
    }

    private void showPromoMessage(String message) {
        promoCodeErrorView.setText(message);
        promoCodeErrorView.setTextColor(getResources().getColor(R.color.ffb_black));
        setPromoErrorVisible(true);
    }

    /**
     * Called after the Promocode validity is known.
     *
     * @param valid     If it was valid or not
     * @param promoCode The PromoCode Value as a String
     */
    private void onPromoValidated(final Boolean valid, String promoCode) {
        // Nothing happens when the message view is missing; a null valid counts as invalid, since
        // only Boolean.TRUE passes.
        if (promoCodeErrorView != null) {
            if (Boolean.TRUE.equals(valid)) {
                setCheckoutOrderInfo();
                applyPromoSuccess(promoCode);
            } else {
                showPromoApplyButton();
                showPromoError(R.string.ffcheckout_promo_code_invalid_text);

                // The input is shown again and the applied-code label hidden, so the code can be
                // corrected.
                promoCodeTextLayout.setVisibility(View.VISIBLE);
                promoCodeTextView.setVisibility(View.GONE);
            }
        }
    }

    private void applyPromoSuccess(String promoCode) {
        // Switches to remove mode: the input is hidden, the applied code shown in its place with
        // the clear button hidden, and a success message formatted with the code.
        showPromoRemoveButton();
        promoCodeTextLayout.setVisibility(View.GONE);

        promoCodeTextView.setVisibility(View.VISIBLE);
        clearTextButton.setVisibility(View.GONE);
        promoCodeTextView.setText(promoCode);
        // The watcher may have disabled the button while the field was empty, and removal needs it
        // enabled.
        promoCodeButton.setEnabled(true);
        showPromoMessage(getString(R.string.ffcheckout_promo_code_success, promoCode));
    }

    // ---------------------------------
    // Order Summary
    // ---------------------------------

    static final void refreshSummaryAdvice(CheckoutSummaryFragment fragment, JoinPoint point) {
        // Body of setCheckoutOrderInfo, reached through CheckoutSummaryFragment$AjcClosure15 when
        // the tracking advice proceeds; without a current order nothing is touched.
        if (CheckoutManager.getInstance().getCheckoutOrder() == null) {
            return;
        }

        // Item count, totals, taxes, shipping cost, installments and discount are all rewritten
        // from the data source on every refresh.
        fragment.itemsValue.setText(ProductQuantitiesHelper.getItemsNumber());
        fragment.updateTotals(fragment.mDataSource.getSubtotal());
        fragment.updateTaxes(fragment.mDataSource.getTaxes());
        fragment.updateShippingCost(fragment.mDataSource.getShippingCostsSummary());
        fragment.updateInstallments(fragment.mDataSource.getInstallmentsString(fragment.getContext()));
        fragment.updateDiscount();
        // The address row is reset to EMPTY before setLabel, so the check below reads the state
        // setLabel leaves. The payment row is reevaluated only when that state is not EMPTY;
        // otherwise it keeps its previous label and state.
        fragment.shippingAddressItem.setState(FFCheckoutSummaryItemView.State.EMPTY);

        fragment.shippingAddressItem.setLabel(fragment.mDataSource.getShippingAddress());
        if (fragment.shippingAddressItem.getState() != FFCheckoutSummaryItemView.State.EMPTY) {
            // Each pass starts the payment row as PAYMENT_NEEDED with no label. Any path below
            // that sets nothing leaves it that way, and validateCheckoutInputs then blocks the
            // order.
            fragment.paymentMethodItem.setLabel(null);
            fragment.paymentMethodItem.setState(FFCheckoutSummaryItemView.State.PAYMENT_NEEDED);

            // First check if there is card info
            String optionSummary = fragment.mDataSource.getAvailablePaymentMethodInfo(fragment.getContext());
            // Example: a tokenized credit card with a valid billing address, no forced CVV and an
            // Italian address without a VAT number ends as VAT_NEEDED; the same card outside Italy
            // gets optionSummary as its label. An empty summary skips all of this.
            if (!TextUtils.isEmpty(optionSummary)) {
                // Verify if the payment is good to continue
                if (fragment.mDataSource.hasSelectedToken()) {
                    if (fragment.mDataSource.isSelectedPaymentMethodCreditCard()) {
                        if (fragment.mDataSource.isBillingAddressValid()) {
                            if (fragment.mDataSource.needForceCVV()) {
                                fragment.paymentMethodItem.setLabel(fragment.getString(R.string.ffcheckout_summary_payment_method_force_cvv));
                                fragment.paymentMethodItem.setState(FFCheckoutSummaryItemView.State.CONFIRMATION_NEEDED);
                            }
                            else {
                                // Check if we need VAT, for italian address
                                if (fragment.mDataSource.isItalianAddress() && (fragment.mDataSource.getCheckoutBillingAddress().getVatNumber() == null || fragment.mDataSource.getCheckoutBillingAddress().getVatNumber().isEmpty())) {
                                    fragment.paymentMethodItem.setLabel(fragment.getString(R.string.ffcheckout_vat_number_required));
                                    fragment.paymentMethodItem.setState(FFCheckoutSummaryItemView.State.VAT_NEEDED);
                                }
                                else {
                                    fragment.paymentMethodItem.setLabel(optionSummary);
                                }
                            }
                        }
                    }
                    else {
                        fragment.paymentMethodItem.setLabel(optionSummary);
                    }
                }
                // No selected token
                else if (!fragment.mDataSource.isSelectedPaymentMethodCreditCard()) {
                    fragment.paymentMethodItem.setLabel(optionSummary);
                }
                else if (fragment.mDataSource.hasLocalCard() && fragment.mDataSource.isBillingAddressValid()) {
                    fragment.paymentMethodItem.setLabel(optionSummary);
                }
            }
        }

        // Shipping options are refreshed even when the address row stayed EMPTY.
        fragment.updateShippingOptionsSummary();
    }

    @CheckoutModuleViewCollect({"shoppingBagTotal", "quantity", "currencyCode", "productID"})
    private void setCheckoutOrderInfo() {
        // Called after each order change on this screen; the summary is rewritten only if the
        // tracking aspect runs the closure.
        try {
            JoinPoint point = Factory.makeJP(checkoutOrderInfoStaticPart, this, this);
            CheckoutModuleViewAspect aspect = CheckoutModuleViewAspect.aspectOf();
            Object[] state = {this, point};
            aspect.checkoutModuleViewCollectEventAdvice(new CheckoutSummaryFragment$AjcClosure15(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void updateTotals(double totals) {
        CheckoutOrder order = CheckoutManager.getInstance().getCheckoutOrder();

        // No order or an empty currency leaves every total untouched.
        if (order == null || order.getCurrency().isEmpty()) {
            return;
        }

        currencyCodeView.setText(order.getCurrency());
        // Prices are formatted with the current country's currency format, with the isJapan flag
        // passed to the formatter.
        subtotalValue.setText(PriceUtils.getFormattedPriceStringToShow(totals, PriceUtils.getCurrencyFormatForCurrentCountry(), LocalizationData.getInstance().isJapan()));

        // A grand total of -1 keeps the previous total text while the subtotal is still updated.
        if (order.getGrandTotal() != -1) {
            totalValue.setText(PriceUtils.getFormattedPriceStringToShow(order.getGrandTotal(),
                                                   PriceUtils.getCurrencyFormatForCurrentCountry(),
                                                   LocalizationData.getInstance().isJapan()));
        }
    }

    private void updateTaxes(Pair<Double, FFPriceTaxesType> taxes) {
        // A NONE tax type leaves the tag as it was, and a value of -1 leaves the duties line as it
        // was; neither is hidden here.
        if (taxes == null) {
            return;
        }

        if (!taxes.second.equals(FFPriceTaxesType.NONE)) {
            taxesTag.setText(getResources().getString(taxes.second.getProductMessageId()));
            taxesTag.setVisibility(View.VISIBLE);
        }

        if (taxes.first != -1) {
            dutiesValue.setText(PriceUtils.getFormattedPriceStringToShow(taxes.first,
                                                    PriceUtils.getCurrencyFormatForCurrentCountry(),
                                                    LocalizationData.getInstance().isJapan()));

            // The duties line is looked up from the fragment's view on each call.
            RelativeLayout dutiesLayout = (RelativeLayout) getView().findViewById(R.id.checkout_duties_line);
            dutiesLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateShippingCost(Pair<ShippingOption.ShippingCostType, Double> shippingInfo) {
        if (shippingInfo == null) {
            return;
        }

        // A null amount keeps the shipping line's current text and visibility; the styling below
        // still applies.
        if (shippingInfo.second != null) {
            shippingValue.setText(PriceUtils.getFormattedPriceStringToShow(shippingInfo.second,
                                                          PriceUtils.getCurrencyFormatForCurrentCountry(),
                                                          LocalizationData.getInstance().isJapan()));

            shippingValue.setVisibility(View.VISIBLE);
            shippingLabel.setVisibility(View.VISIBLE);
        }

        // FLAT_RATE_ORDER gets the flat-fee label in gold medium type; every other type, including
        // null, gets the plain label in black light type.
        if (shippingInfo.first != null && shippingInfo.first.equals(ShippingOption.ShippingCostType.FLAT_RATE_ORDER)) {
            shippingLabel.setText(R.string.ffcheckout_cs_flat_delivery_fee_label);
            shippingLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.ff_gold));
            shippingValue.setTextColor(ContextCompat.getColor(getContext(), R.color.ff_gold));
            shippingLabel.setTypeface(ResourcesCompat.getFont(getContext(), R.font.ffb_roboto_medium));
            shippingValue.setTypeface(ResourcesCompat.getFont(getContext(), R.font.ffb_roboto_medium));
        } else {
            shippingLabel.setText(R.string.ffcheckout_shipping);
            shippingLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.ff_black));
            shippingValue.setTextColor(ContextCompat.getColor(getContext(), R.color.ff_black));
            shippingLabel.setTypeface(ResourcesCompat.getFont(getContext(), R.font.ffb_roboto_light));
            shippingValue.setTypeface(ResourcesCompat.getFont(getContext(), R.font.ffb_roboto_light));
        }
    }

    private void updateInstallments(String installments) {
        if (installments.length() > 0) {
            installmentsTag.setText(installments);
            installmentsTag.setVisibility(View.VISIBLE);
        }
    }

    private void updateDiscount() {
        // The discount line needs a current order with a promo code and a total discount above 0;
        // a code that yields no discount is shown as no discount.
        if (CheckoutManager.getInstance().getCheckoutOrder() != null
                && CheckoutManager.getInstance().getCheckoutOrder().getPromocode() != null
                && CheckoutManager.getInstance().getCheckoutOrder().getTotalDiscount() > 0) {
            // A visible input layout means the field is still in apply mode, so a code already on
            // the order switches it to the applied-code view.
            if (promoCodeTextLayout.getVisibility() == View.VISIBLE) {
                applyPromoSuccess(CheckoutManager.getInstance().getCheckoutOrder().getPromocode());
            }

            promoCodeValue.setText(PriceUtils.getFormattedPriceStringToShow(CheckoutManager.getInstance().getCheckoutOrder().getTotalDiscount(),
                    PriceUtils.getCurrencyFormatForCurrentCountry(),
                    LocalizationData.getInstance().isJapan()));

            RelativeLayout promoCodeLine = (RelativeLayout) getView().findViewById(R.id.checkout_promo_code_line);
            promoCodeLine.setVisibility(View.VISIBLE);
        }
        else {
            // Otherwise the value is cleared and the line hidden; this is how a removed code
            // leaves the totals.
            promoCodeValue.setText("");
            RelativeLayout promoCodeLine = (RelativeLayout) getView().findViewById(R.id.checkout_promo_code_line);
            promoCodeLine.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the option field to reflect the shipping option selected.
     */
    private void updateShippingOptionsSummary() {
        // In a 90MD country with exactly one merchant, a shipping service type equal to
        // NinetyMinutes gets the 90MD summary. Every other case passes the plural deliveries-from
        // string: 3 merchants give quantity 3 and format argument 3.
        int numberOfMerchants = mDataSource.getNumberOfMerchants();
        CharSequence shippingSummary;
        // If only one merchant, check if it is 90min
        if (LocalizationData.getInstance().is90MDCountry() && numberOfMerchants == 1) {
            CheckoutOrderMerchant merchant = CheckoutManager.getInstance().getCheckoutOrder().getCheckoutOrderMerchants().get(0);
            if (merchant.getShipping().getShippingService().getType().equals("NinetyMinutes")) {
                shippingSummary = mDataSource.getShippingOptionsSummary90MD(getContext());
            }
            else {
                shippingSummary = mDataSource.getShippingOptionsSummary(
                        getResources().getQuantityString(R.plurals.ffcheckout_deliveries_from, numberOfMerchants, numberOfMerchants));
            }
        }
        else {
            shippingSummary = mDataSource.getShippingOptionsSummary(
                    getResources().getQuantityString(R.plurals.ffcheckout_deliveries_from, numberOfMerchants, numberOfMerchants));
        }

        // An empty summary leaves the row unchanged; a non-empty one resets the state to EMPTY
        // before setLabel, as for the address row.
        if (!TextUtils.isEmpty(shippingSummary)) {
            shippingOptionsItem.setState(FFCheckoutSummaryItemView.State.EMPTY);
            shippingOptionsItem.setLabel(shippingSummary);
        }
    }

    /**
     * Used to show or hide the promo code message view
     */
    void setPromoErrorVisible(boolean visible) {
        if (promoCodeErrorView != null) {
            promoCodeErrorView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    //---------------------------//
    // 90mindel Delivery   //
    //---------------------------//

    /**
     * Used to show the 90mindel dialog
     */
    private void showNinetyMinuteDeliveryDialog() {
        // The positive button leads to a second confirmation that shows the unformatted help
        // number; only confirming that one opens the dialer.
        FFDeliveryAlertDialog
                .newInstance(getString(R.string.ffcheckout_delivery_90m_dialog_message),
                             getString(R.string.ffcheckout_delivery_90m_order_by_phone_dialog_positive_button),
                             getString(R.string.ffcheckout_cancel),
                             new ConvenienceDeliveryAlertDialogListener() {

                                 @Override
                                 public void onPositiveButtonClicked() {
                                     String phoneNumber = ContactsHelper.getPhoneHelpContact(getContext());
                                     // Format it to international pattern
                                     final String e164Number = ContactsHelper.formatNumberToE164(phoneNumber, getContext());

                                     // A missing help number shows the retry error and stops
                                     // before any dialog.
                                     if (phoneNumber == null) {
                                         showSnackBar(getString(R.string.ffcheckout_generic_please_try_again_error), -1);
                                         return;
                                     }

                                     ConvenienceAlertDialogListener phoneCallListener =
                                             new ConvenienceAlertDialogListener() {

                                                 @Override
                                                 public void onPositiveButtonClicked() {
                                                     // Intent to start the phone call using the passed phone number
                                                     final Intent intent = new Intent(Intent.ACTION_DIAL);
                                                     // ACTION_DIAL opens the dialer with the number
                                                     // filled in and does not place the call; without an
                                                     // activity callback nothing opens.
                                                     intent.setData(Uri.parse("tel:" + e164Number));
                                                     FFActivityCallback callback = getActivityCallback();
                                                     if (callback != null) {
                                                        callback.startActivity(intent);
                                                     }
                                                 }
                                             };

                                     // Show confirmation dialog before dialing
                                     FFAlertDialog dialog = FFAlertDialog.newInstance(null,
                                                                                      getString(R.string.ffcheckout_phone_call_confirmation,
                                                                                                phoneNumber),
                                                                                      getString(R.string.ffcheckout_ok),
                                                                                      getString(R.string.ffcheckout_cancel),
                                                                                      phoneCallListener);
                                     dialog.show(getFragmentManager(), "FFAlertDialog");
                                 }
                             }).show(getFragmentManager(), "FFAlertDialog");

    }

    // ---------------------------------
    // Validations
    // ---------------------------------

    /**
     * Validates the contents before submitting an order
     *
     * @return true if all inputs are valid, false otherwise
     */
    private boolean validateCheckoutInputs() {
        // Rows are checked in the order address, payment, shipping options. The first that is not
        // FILLED shows its error and stops the check, so at most one error appears per tap. A row
        // missing from the layout is skipped.
        if (shippingAddressItem != null && shippingAddressItem.getState() != FFCheckoutSummaryItemView.State.FILLED) {
            shippingAddressItem.showError();
            return false;
        }
        if (paymentMethodItem != null && paymentMethodItem.getState() != FFCheckoutSummaryItemView.State.FILLED) {
            paymentMethodItem.showError();
            return false;
        }
        if (shippingOptionsItem != null && shippingOptionsItem.getState() != FFCheckoutSummaryItemView.State.FILLED) {
            shippingOptionsItem.showError();
            return false;
        }

        return true;
    }

    // ---------------------------------
    // Aspect support
    // ---------------------------------

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is erased, so the original throwable leaves unchanged
        // whether checked or not; the RuntimeException return type lets callers write throw
        // rethrow(t).
        throw (T) thrown;
    }

    /**
     * These helpers let the static advice and proceed methods reach the superclass
     * implementations, which static code cannot call through super.
     */
    private void superOnHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void superOnResume() {
        super.onResume();
    }

    private void superOnViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void superOnDestroyView() {
        super.onDestroyView();
    }

    private void superOnStop() {
        super.onStop();
    }
}
