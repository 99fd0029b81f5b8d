/*
 * Shows the order confirmation screen once checkout is done. It fills the summary views from the
 * data source and from the current order in CheckoutManager. These views are the delivery text,
 * subtotal, taxes, shipping, note, discount, payment method, address and order number. Once the
 * view exists, it adds one group view per merchant, each holding its item rows. Both buttons close
 * the hosting activity, and the phone and email icons ask for confirmation before they start a
 * dial or email intent. The Payment reaches it as a serialized fragment argument, written by
 * newInstance and read back by getPayment under the same key.
 */
package com.raldeno.farfetchshop.fragments.checkout;

import com.raldeno.domain.models.FFPriceTaxesType;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.farfetchshop.ActivityCallback;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.CheckoutConfirmationDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.BaseCheckoutCallback;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.dialogs.FFAlertDialog;
import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.farfetchshop.managers.ExternalIntentManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.tracker.TrackParam;
import com.raldeno.farfetchshop.tracker.customdimensions.CustomDimensionTrack;
import com.raldeno.farfetchshop.tracker.views.orderconfirmationview.OrderConfirmationViewCollect;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener;
import com.raldeno.farfetchshop.utils.helpers.ContactsHelper;
import com.raldeno.farfetchshop.utils.models.MerchantGroup;
import com.raldeno.farfetchshop.views.ff.FFCheckoutConfirmationItemView;
import com.raldeno.farfetchshop.views.ff.FFCheckoutConfirmationMerchantGroupView;
import com.raldeno.farfetchshop.views.ff.FFFontButton;
import com.raldeno.farfetchshop.views.ff.FFFontTextView;
import com.raldeno.paymentsapi.models.payments.Payment;
import com.raldeno.sdk.models.checkout.CheckoutItem;
import com.raldeno.sdk.models.products.VariantAttribute;
import com.raldeno.sdk.models.shipping.ShippingOption;

/**
 * Implements BaseCheckoutCallback, but onCheckoutUpdated is empty, so the screen is built once
 * from the data available at creation and does not refresh when the checkout changes.
 */
public class CheckoutConfirmationFragment extends FFParentFragment<CheckoutConfirmationDataSource>
        implements BaseCheckoutCallback {

    /**
     * These view fields are assigned in onViewCreated and stay null until then, so every set/show
     * helper below must run only after that binding.
     */
    private FFFontTextView paymentMethodView;
    private FFFontTextView currencyView;
    private TextView subtotalView;
    private TextView taxAmountView;
    private FFFontTextView grandTotalView;
    private FFFontTextView shippingCostView;
    private FFFontTextView shippingLabel;
    private FFFontTextView discountView;
    private TextView noteView;
    private LinearLayout merchantGroupsContainer;
    private TextView deliveryView;
    private TextView taxTypeLabel;
    private RelativeLayout taxAmountContainer;
    private View shippingCostContainer;
    private RelativeLayout discountContainer;

    /**
     * The Payment is stored as a Serializable under "PAYMENT", and getPayment reads that same key
     * back; if either key changes, payment comes back null and setPaymentMethod fails.
     */
    public static Fragment newInstance(Payment payment) {
        CheckoutConfirmationFragment fragment = new CheckoutConfirmationFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("PAYMENT", payment);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    @OrderConfirmationViewCollect(fields = "orderConfirmationData")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FFFontButton placeOrderBtn = view.findViewById(R.id.place_order_button);
        FFFontButton continueShoppingButton = view.findViewById(R.id.continue_shopping_bt);
        TextView shippingToAddressView = view.findViewById(R.id.shipping_to_address);
        TextView orderNumberView = view.findViewById(R.id.order_number);
        View askQuestionPhoneIcon = view.findViewById(R.id.ask_phone_iv);
        View askQuestionEmailIcon = view.findViewById(R.id.ask_email_iv);
        // Fails if the fragment was created without newInstance, because getArguments would then
        // be null.
        Payment payment = getPayment();

        paymentMethodView = view.findViewById(R.id.payment_method_view);
        merchantGroupsContainer = view.findViewById(R.id.merchant_groups);
        grandTotalView = view.findViewById(R.id.total_amount_view);
        subtotalView = view.findViewById(R.id.subtotal_view);
        deliveryView = view.findViewById(R.id.delivery_view);

        currencyView = view.findViewById(R.id.currency_view);
        taxAmountView = view.findViewById(R.id.tax_amount_view);
        taxAmountContainer = view.findViewById(R.id.taxes_container);
        taxTypeLabel = view.findViewById(R.id.taxes_type_label);
        noteView = view.findViewById(R.id.note_view);
        shippingCostContainer = view.findViewById(R.id.shipping_cost_container);
        shippingLabel = view.findViewById(R.id.shipping_label);
        shippingCostView = view.findViewById(R.id.shipping_amount_view);

        discountView = view.findViewById(R.id.discount_amount_view);
        discountContainer = view.findViewById(R.id.discount_container);

        // These calls rely on the fields bound just above. Each helper only ever sets its view to
        // VISIBLE and never hides one, so when a condition is not met the view keeps the
        // visibility given in the layout.
        setDeliveryText(dataSource.getDeliveryText());
        setPrices(dataSource.getSubtotalForDisplay());
        showSubtotalAndTaxes(dataSource.getTaxesInfo());
        showShippingCost(dataSource.getShippingCostInfo());
        // showNote calls length() on this text, so the data source must return an empty string
        // rather than null when there is no note.
        showNote(dataSource.getGrandTotalText());
        showDiscount(dataSource.getPromoCode());
        setPaymentMethod(payment);

        shippingToAddressView.setText(dataSource.getShippingAddressText());
        orderNumberView.setText(getString(R.string.order_order_number, dataSource.getOrderId()));

        // One listener serves both buttons; each just finishes the hosting activity, and the null
        // check covers the case where the fragment is no longer attached.
        View.OnClickListener onClickListener = v -> {
            if (getActivityCallback() != null) {
                getActivityCallback().finishActivity();
            }
        };

        placeOrderBtn.setOnClickListener(onClickListener);
        continueShoppingButton.setOnClickListener(onClickListener);

        // The number is read once per tap and used both in the dialog message and in the tel: URI,
        // so the text shown always matches the number dialed.
        askQuestionPhoneIcon.setOnClickListener(v -> {
            String number = ContactsHelper.getContactPrimaryText();

            FFAlertDialog alertDialog = FFAlertDialog.newInstance(null,
                    getString(R.string.call_dialog, number),
                    getString(R.string.confirm_btn),
                    getString(R.string.cancel_dialog),
                    new ConvenienceAlertDialogListener() {
                        @Override
                        public void onPositiveButtonClicked() {
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call, so no call permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + number));
                            com.raldeno.core.FFActivityCallback mainActivity = getActivityCallback();
                            if (mainActivity != null) {
                                mainActivity.startActivity(intent);
                            }
                        }
                    });
            alertDialog.show(getFragmentManager(), "FFAlertDialog");
        });

        askQuestionEmailIcon.setOnClickListener(v -> {
            FFAlertDialog alertDialog = FFAlertDialog.newInstance(null,
                    getString(R.string.ask_email_dialog),
                    getString(R.string.confirm_btn),
                    getString(R.string.cancel_dialog),
                    new ConvenienceAlertDialogListener() {
                        @Override
                        public void onPositiveButtonClicked() {
                            // Unlike the phone number, the email address is fetched only after the
                            // user confirms the dialog.
                            String email = ContactsHelper.getContactSecondaryText();
                            sendEmail(email);
                        }
                    });
            alertDialog.show(getFragmentManager(), "FFAlertDialog");
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so merchantGroupsContainer is already bound. The method
        // appends views without clearing the container, so a second call on the same view would
        // duplicate the groups.
        populateMerchantGroups();

        // The exact string "Push notification" is compared, and equals is called on the returned
        // value, so getLaunchSource must not return null here.
        if (SettingsManager.getInstance().getLaunchSource().equals("Push notification")) {
            RaldenoShopApp.getApplication().trackInAppPurchasesEvdeNor();
        }
    }

    // Lifecycle overrides kept so the tracking aspects can hook into them.
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(@TrackParam(name = "hiddenChange") boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The "order_confirmation" in-app message is checked on every resume, not just the first.
        if (getActivityCallback() != null) {
            ExternalIntentManager.handleInAppMessagingOpenUrl(getActivityCallback(), "order_confirmation");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns false unconditionally, so this screen always reports that it cannot go back.
     */
    protected boolean canGoBack() {
        return false;
    }

    @OrderConfirmationViewCollect(fields = "paymentMethod")
    private void setPaymentMethod(Payment payment) {
        // The drawable resource goes in the left slot, and the zeros leave the top, right and
        // bottom slots empty; the label and the summary are both keyed by the payment method id.
        paymentMethodView.setCompoundDrawablesWithIntrinsicBounds(dataSource.getPaymentMethodLabelRes(payment.getPaymentMethodId()),
                                                                  0,
                                                                  0,
                                                                  0);
        paymentMethodView.setText(dataSource.getPaymentSummary(payment.getPaymentMethodId()));
    }

    private void setDeliveryText(String value) {
        deliveryView.setText(value);
    }

    /**
     * The subtotal comes from the caller, but the currency code and grand total are read directly
     * from the current checkout order. Both amounts are formatted with the current currency and
     * the country's alpha-2 code.
     */
    @CustomDimensionTrack(6)
    private void setPrices(double subtotal) {
        currencyView.setText(CheckoutManager.getInstance().getCheckoutOrder().getCurrency());
        subtotalView.setText(PriceUtils.formatPrice(subtotal, PriceUtils.getCurrentCurrency(),
                CountryManager.getInstance().getCountry().getAlpha2Code(),
                Constants.AppPage.CHECKOUT_ORDER_CONFIRMATION));
        grandTotalView.setText(PriceUtils.formatPrice(CheckoutManager.getInstance()
                        .getCheckoutOrder()
                        .getGrandTotal(),
                PriceUtils.getCurrentCurrency(),
                CountryManager.getInstance().getCountry().getAlpha2Code(),
                Constants.AppPage.CHECKOUT_ORDER_CONFIRMATION));
    }

    /**
     * The pair's first value is the tax amount and its second is the tax type. The type label is
     * shown for any type except NONE, and the amount row is shown unless the amount is exactly -1.
     * For example, (12.5, NONE) shows only the formatted amount, while (-1, some type) shows only
     * the label.
     */
    private void showSubtotalAndTaxes(Pair<Double, FFPriceTaxesType> subtotalAndTaxes) {
        if (subtotalAndTaxes != null) {
            if (!subtotalAndTaxes.second.equals(FFPriceTaxesType.NONE)) {
                taxTypeLabel.setText(getResources().getString(subtotalAndTaxes.second.getProductMessageId()));
                taxTypeLabel.setVisibility(View.VISIBLE);
            }

            if (subtotalAndTaxes.first != -1) {
                taxAmountView.setText(PriceUtils.formatPrice(subtotalAndTaxes.first,
                        PriceUtils.getCurrentCurrency(),
                        CountryManager.getInstance().getCountry().getAlpha2Code(),
                        Constants.AppPage.CHECKOUT_ORDER_CONFIRMATION));
                taxAmountContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The pair's first value is the cost type and its second is the amount. A non-null amount
     * fills in and reveals the shipping row. FLAT_RATE_ORDER replaces the label with the
     * free-shipping text and applies the primary colour and font 4 to both texts, even when the
     * amount is null and the row stays hidden here.
     */
    private void showShippingCost(Pair<ShippingOption.ShippingCostType, Double> shippingCost) {
        if (shippingCost != null) {
            if (shippingCost.second != null) {
                shippingCostView.setText(PriceUtils.formatPrice(shippingCost.second,
                        PriceUtils.getCurrentCurrency(),
                        CountryManager.getInstance().getCountry().getAlpha2Code(),
                        Constants.AppPage.CHECKOUT_ORDER_CONFIRMATION));
                shippingCostContainer.setVisibility(View.VISIBLE);
            }
            if (shippingCost.first != null &&
                    shippingCost.first.equals(ShippingOption.ShippingCostType.FLAT_RATE_ORDER)) {
                shippingLabel.setText(R.string.free_shipping_label);
                shippingLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
                shippingCostView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));

                shippingLabel.setFont(4);
                shippingCostView.setFont(4);
            }
        }
    }

    private void showNote(String orderConfirm) {
        // An empty string leaves the note as the layout defines it; a null value would throw on
        // length().
        if (orderConfirm.length() > 0) {
            noteView.setText(orderConfirm);
            noteView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The promo code itself is never displayed; it only has to be non-null. The amount shown is
     * the order's total discount, and a zero or negative total leaves the row untouched.
     */
    private void showDiscount(String promocode) {
        if (promocode != null && CheckoutManager.getInstance()
                .getCheckoutOrder()
                .getTotalDiscount() > 0) {
            discountView.setText(PriceUtils.formatPrice(CheckoutManager.getInstance()
                            .getCheckoutOrder()
                            .getTotalDiscount(),
                    PriceUtils.getCurrentCurrency(),
                    CountryManager.getInstance().getCountry().getAlpha2Code(),
                    Constants.AppPage.CHECKOUT_ORDER_CONFIRMATION));
            discountContainer.setVisibility(View.VISIBLE);
        }
    }

    private void populateMerchantGroups() {
        // Each group view is tagged with its group id. For European countries the merchant name
        // becomes a generic bold "merchant" label plus the string resource given by getSortIndex.
        // Elsewhere the group's name and code go, in bold, into the shop_merchant_name format. The
        // HTML bold tags are converted by StringUtils.fromHtml.
        for (MerchantGroup<CheckoutItem> merchantGroup : this.dataSource.getMerchantGroups()) {
            FFCheckoutConfirmationMerchantGroupView merchantGroupView = new FFCheckoutConfirmationMerchantGroupView(getContext());
            merchantGroupView.setTag(merchantGroup.getGroupId());
            String merchantName;
            if (CountryManager.getInstance().isEuropeanCountry()) {
                merchantName = getString(R.string.checkout_merchant) + " " + "<b>" + getString(
                        R.string.merchant) + " " + getString(merchantGroup.getSortIndex()) + "</b>";
            } else {
                merchantName = String.format(getResources().getString(R.string.shop_merchant_name),
                        "<b>" + merchantGroup.getName() + "</b>",
                        "<b>" + merchantGroup.getCode() + "</b>");
            }
            merchantGroupView.setMerchantName(StringUtils.fromHtml(merchantName));
            merchantGroupView.setFlatRateShipping(merchantGroup.isFlagged());
            merchantGroupView.setEstimatedShippingValue(merchantGroup.getPriceText(Constants.AppPage.CHECKOUT_ORDER_CONFIRMATION));
            merchantGroupView.setCountry(merchantGroup.getCount());
            // Each item row is tagged with the item id, and the product id and quantity are turned
            // into strings for display.
            for (int i = 0; i < merchantGroup.getItems().size(); i++) {
                CheckoutItem variant = merchantGroup.getItems().get(i);

                FFCheckoutConfirmationItemView itemView = new FFCheckoutConfirmationItemView(getContext());
                itemView.setTag(variant.getId());
                itemView.loadImage(this.imageLoader, variant.getImages());
                itemView.setDesigner(variant.getBrandName());
                itemView.setItemId(Integer.toString(variant.getProductId()));
                itemView.setQuantity(Integer.toString(variant.getQuantity()));
                itemView.setPrice(variant.getPrice());
                // Only the first SIZE_DESCRIPTION attribute sets the size, because of the break;
                // with a null list or no match, the size is left unset.
                if (variant.getAttributes() != null) {
                    for (VariantAttribute attribute : variant.getAttributes()) {
                        if (attribute.getType() == VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION) {
                            itemView.setItemSize(attribute.getValue());
                            break;
                        }
                    }
                }
                merchantGroupView.addItem(itemView);
            }
            // The group is added to the screen only after all of its item rows have been attached
            // to it.
            merchantGroupsContainer.addView(merchantGroupView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.frag_checkout_confirmation, container, false);
    }

    @Override
    public int getResourceLayout() {
        // Returns the same layout that onCreateView inflates, so the two ids must be kept in step.
        return R.layout.frag_checkout_confirmation;
    }

    private void sendEmail(String email) {
        com.raldeno.core.FFActivityCallback callback = getActivityCallback();
        if (callback != null) {
            // If no activity callback is available, nothing happens and no error is shown.
            callback.startActivity(com.raldeno.common.extensions.IntentExtensionsKt.createEmailIntent(email));
        }
    }

    private Payment getPayment() {
        return (Payment) getArguments().getSerializable("PAYMENT");
    }

    /**
     * Left empty, so checkout updates after this screen is built have no effect on it.
     */
    public void onCheckoutUpdated() {

    }
}
