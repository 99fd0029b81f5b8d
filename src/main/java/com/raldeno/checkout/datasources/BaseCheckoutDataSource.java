/*
 * Supplies checkout screens with summary data read from the CheckoutManager, ConfigData and
 * LocalizationData singletons: addresses, taxes, subtotal, shipping cost, payment text,
 * installment options and merchant counts. Error callbacks are turned into calls on mUICallback
 * and leave an FFErrorState behind. onRetryClicked later reads that state to either broadcast an
 * unauthorized session and finish, or clear the error. loadCheckoutMerchantGroup groups the
 * order's items with an RxJava scan, per merchant or, for Brazil, into a national and an
 * international group. The getters read the manager's current order on each call, so they reflect
 * whatever it holds at that moment.
 */
package com.raldeno.checkout.datasources;

import androidx.lifecycle.Lifecycle;
import android.content.Context;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;

import com.raldeno.checkout.R;
import com.raldeno.checkout.broadcast.CheckoutBroadcast;
import com.raldeno.checkout.callbacks.BaseCheckoutCallback;
import com.raldeno.checkout.data.ConfigData;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.farfetchshop.helpers.AddressesHelper;
import com.raldeno.checkout.utils.MerchantGroup;
import com.raldeno.checkout.utils.PriceUtils;
import com.raldeno.domain.models.FFPriceTaxesType;
import com.raldeno.checkout.utils.payments.SupportedPaymentMethods;
import com.raldeno.core.datasources.FFBaseDataSource;
import com.raldeno.core.models.FFErrorState;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.core.utils.Constants;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;
import com.raldeno.sdk.models.checkout.CheckoutItem;
import com.raldeno.sdk.models.checkout.CheckoutOrder;
import com.raldeno.sdk.models.checkout.CheckoutOrderMerchant;
import com.raldeno.sdk.models.configurator.TaxDutiesSetting;
import com.raldeno.sdk.models.geographic.Country;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.shipping.ShippingOption;
import com.raldeno.toolkit.http.RequestError;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BaseCheckoutDataSource<T extends BaseCheckoutCallback> extends FFBaseDataSource<T, TrackingFragment> {
    /**
     * Last error outcome. It is FORCE_SIGN_OUT after an unauthorized code, RETRY after a network
     * error seen by onError, and NONE after construction or after a retry that was not a forced
     * sign-out. Only onRetryClicked acts on it.
     */
    private FFErrorState mErrorState;

    public BaseCheckoutDataSource() {
        super();

        mErrorState = FFErrorState.NONE;
    }

    @Override
    public void onFullScreenError(RequestError requestError) {
        // Delegates with an empty request id, so showError receives "" as the id.
        onFullScreenError(requestError, "");
    }

    @Override
    public void onFullScreenError(@Nullable RequestError requestError, String requestUniqueId) {
        // With no UI callback attached nothing happens, not even the state change.
        if (mUICallback != null) {
            mUICallback.showMainLoading(false);

            // Only an unauthorized code changes the state here. Any other error leaves mErrorState
            // as it was, so an earlier RETRY survives.
            if (requestError != null && isUnauthorizedErrorCode(requestError.getCode())) {
                mErrorState = FFErrorState.FORCE_SIGN_OUT;
            }

            mUICallback.showError(requestUniqueId);
        }
    }

    @Override
    public void onError(Object error) {
        if (mUICallback != null) {
            mUICallback.showMainLoading(false);
            if (error != null) {
                if (error instanceof RequestError) {
                    RequestError requestError = (RequestError) error;
                    // A missing type is treated as OTHER, so such an error falls through to the
                    // generic snackbar instead of the connection one.
                    final RequestError.Type errorType = requestError.getType() != null ? requestError.getType() : RequestError.Type.OTHER;

                    // The unauthorized check runs before the network check, so an unauthorized
                    // error of type NETWORK still forces sign-out. Each branch returns early so
                    // the generic snackbar at the end is not shown as well.
                    if (isUnauthorizedErrorCode(requestError.getCode())) {
                        mErrorState = FFErrorState.FORCE_SIGN_OUT;
                        // Prefers the server message and falls back to the generic resource string
                        // when there is none.
                        if (requestError.getMsg() != null) {
                            mUICallback.showError(requestError.getMsg());
                        } else {
                            mUICallback.showError(R.string.ffcheckout_generic_please_try_again_error);
                        }

                        return;
                    } else if (errorType == RequestError.Type.NETWORK) {
                        mErrorState = FFErrorState.RETRY;
                        mUICallback.showSnackBar(R.string.ffcheckout_error_connection_try_again, 1);
                        return;
                    }
                }
            } else {
                // A null error only shows the generic snackbar and leaves the state unchanged.
                mUICallback.showSnackBar(R.string.ffcheckout_generic_please_try_again_error, 1);
                return;
            }
            // Reached for objects that are not a RequestError and for RequestErrors that are
            // neither unauthorized nor network errors.
            mUICallback.showSnackBar(R.string.ffcheckout_generic_please_try_again_error, 1);
        }
    }

    /**
     * Returns true when the retry became a forced sign-out. mUICallback is used without a null
     * check, so this expects a UI callback to be attached.
     */
    public boolean onRetryClicked() {
        boolean isForceSignOut = (mErrorState == FFErrorState.FORCE_SIGN_OUT);
        if (isForceSignOut) {
            // A forced sign-out broadcasts the unauthorized code and closes the screen instead of
            // resetting, so the state is not cleared on this path.
            CheckoutBroadcast.getInstance().onUnauthorizedSession(Constants.ERROR_CODE_UNAUTHORIZED);
            mUICallback.finish();
        } else {
            // Resets to NONE so a later retry does not act on a stale RETRY or other state.
            mErrorState = FFErrorState.NONE;
            mUICallback.removeError();
        }

        return isForceSignOut;
    }

    /**
     * Get Shipping address string info
     * Returns null if the address is not valid
     *
     * @return shipping address string
     */
    public String getShippingAddress() {
        if (!CheckoutManager.getInstance().isCheckoutOrderShippingAddressValid()) {
            return null;
        }

        return AddressesHelper.flatAddressToString(CheckoutManager.getInstance().getCheckoutOrder().getShippingAddress());
    }

    /**
     * Get taxes value and type
     *
     * @return Pair containing taxes as Double and taxes type as Enum
     * value of -1 means the taxes should not be visible in UI
     */
    public Pair<Double, FFPriceTaxesType> getTaxes() {
        // -1 is the hidden-taxes sentinel and stays unless both configuration checks below pass.
        double value = -1;
        FFPriceTaxesType type;

        //only return taxes value if the configuration allows to separate taxes and the duties mode is DDP
        if (ConfigData.getInstance().showTaxesOnSeparatedLabel()
                && ConfigData.getInstance().getDutiesMode() == TaxDutiesSetting.DutiesMode.DDP) {
            value = CheckoutManager.getInstance().getCheckoutOrder().getTotalTaxes();
        }

        // The type is computed whether or not the value is shown. The order items are first passed
        // through RxUtils.as with a Gson TypeToken for List<CheckoutItemDTO>; the anonymous
        // subclass is what keeps the generic type available at runtime.
        type = PriceUtils.getCheckoutOrderPriceTaxesType(com.raldeno.farfetchshop.rx.utils.RxUtils.as(CheckoutManager.getInstance().getCheckoutOrder().getItems(), new com.google.gson.reflect.TypeToken<List<com.raldeno.sdk.models.checkout.CheckoutItemDTO>>() { }.getType()));

        return new Pair<>(value, type);
    }

    public String getInstallmentsString(Context context) {
        // Only the Brazil localization gets installment text; all others get an empty string
        // rather than null.
        if (LocalizationData.getInstance().isBrazil()) {
            return PriceUtils.getInstallmentsString(context,
                    CheckoutManager.getInstance().getNumberOfInstallments(),
                    CheckoutManager.getInstance().getCheckoutOrder().getGrandTotal());
        } else {
            return "";
        }
    }

    /**
     * Get shipping costs info
     *
     * @return Pair containing shipping costs type as Enum and total shipping fee as Double
     */
    public Pair<ShippingOption.ShippingCostType, Double> getShippingCostsSummary() {
        double shippingValue = CheckoutManager.getInstance().getCheckoutOrder().getTotalShippingFee();
        ShippingOption.ShippingCostType type = null;

        // The type stays null when shipping is free (0) or when no merchant uses FLAT_RATE_ORDER.
        // For example, a fee of 20 with one flat-rate merchant among two gives (FLAT_RATE_ORDER,
        // 20). The loop does not break, so later matches only rewrite the same value.
        if (shippingValue > 0) {
            //check if any merchant uses a flat rate per order
            for (CheckoutOrderMerchant merchant : CheckoutManager.getInstance().getCheckoutOrder().getCheckoutOrderMerchants()) {
                ShippingOption shippingOption = merchant.getShipping();
                // equals is called on the cost type, so each merchant here needs a shipping option
                // with a non-null cost type.
                if (shippingOption.getShippingCostType().equals(ShippingOption.ShippingCostType.FLAT_RATE_ORDER)) {
                    type = shippingOption.getShippingCostType();
                }
            }
        }

        return new Pair<>(type, shippingValue);
    }

    public double getSubtotal() {
        // The flag is true whenever the duties mode is not DDP. In that case the subtotal
        // excluding taxes is returned; under DDP the subtotal including taxes is returned.
        final boolean showTaxesOnTotals = !(ConfigData.getInstance().getDutiesMode() == TaxDutiesSetting.DutiesMode.DDP);
        return showTaxesOnTotals ? CheckoutManager.getInstance().getCheckoutOrder().getSubTotalAmountExclTaxes() : CheckoutManager.getInstance().getCheckoutOrder().getSubTotalAmount();
    }

    /**
     * Get available payment methods string info
     *
     * @param context Android context function's caller
     * @return strings with payment methods info
     */
    public String getAvailablePaymentMethodInfo(Context context) {
        CheckoutManager checkoutManager = CheckoutManager.getInstance();
        StringBuilder stringBuilder = new StringBuilder();

        PaymentToken token = checkoutManager.getSelectedPaymentToken();

        // has a selected token
        if (token != null) {
            boolean isGlobalTokenAvailable = true;

            // an expired token is only shown when it is the token being edited
            if (token.getTokenExpired()) {
                // An expired token is kept only when it is the token in the edit pair, with both
                // pair members non-null and matching ids. Otherwise the builder stays empty and ""
                // is returned.
                Pair<PaymentToken, ?> pair = checkoutManager.getEditToken();
                isGlobalTokenAvailable = pair != null && pair.first != null && pair.second != null && pair.first.getId().equals(token.getId());
            }

            if (isGlobalTokenAvailable) {
                // getType is called on the result, so getPaymentMethodById must find the token's
                // method.
                PaymentMethod paymentMethod = checkoutManager.getPaymentMethodById(token.getPaymentMethodId());
                String methodName = SupportedPaymentMethods.getPaymentMethodName(context, paymentMethod);
                if (!TextUtils.isEmpty(methodName)) {
                    stringBuilder.append(methodName);
                }

                //add card info if we have a credit card method
                if (paymentMethod.getType() == PaymentMethod.PaymentMethodType.CREDIT_CARD) {
                    appendCardInfo(context, stringBuilder, token.getCardLast4Numbers());
                }
            }
        } else { //has local card or a selected payment method
            // With no token, the selected method name and the local card info are independent, so
            // either, both or neither can appear.
            if (checkoutManager.getSelectedPaymentMethod() != null) {
                String methodName = SupportedPaymentMethods.getPaymentMethodName(context, checkoutManager.getSelectedPaymentMethod());
                if (!TextUtils.isEmpty(methodName)) {
                    stringBuilder.append(methodName);
                }
            }

            if (checkoutManager.getCreditCard() != null) {
                // Takes the last four characters, e.g. "4111111111111111" (length 16) gives
                // substring(12) = "1111". A number shorter than four characters would throw
                // StringIndexOutOfBoundsException.
                final String last4 = checkoutManager.getCreditCard().getCardNumber()
                        .substring(checkoutManager.getCreditCard().getCardNumber().length() - 4);

                appendCardInfo(context, stringBuilder, last4);
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Get shipping options string info from all merchants available
     *
     * @param title String title just before the merchants shipping options are defined
     * @return String with the countries the merchants ship from, or null if the shipping address is not valid
     */
    public String getShippingOptionsSummary(String title) {
        // The builder is seeded with the title, and no separator is added after it, so the
        // countries follow the title directly.
        StringBuilder stringBuilder = new StringBuilder(title);
        // The LinkedHashSet drops repeated country names and keeps first-seen order, so two
        // merchants from the same country yield one entry.
        Set<String> merchantsNames = new LinkedHashSet<>();

        // An invalid shipping address returns null, not the bare title.
        if (!CheckoutManager.getInstance().isCheckoutOrderShippingAddressValid()) {
            return null;
        }

        int currentIndex = 0;

        for (int i = 0; i < CheckoutManager.getInstance().getCheckoutOrder().getCheckoutOrderMerchants().size(); i++) {
            CheckoutOrderMerchant checkoutOrderMerchant = CheckoutManager.getInstance().getCheckoutOrder().getCheckoutOrderMerchants().get(i);
            // Order merchants missing from the manager's merchant array are skipped.
            Merchant merchant = CheckoutManager.getInstance().getMerchants().get(checkoutOrderMerchant.getMerchantId());
            if (merchant != null) {
                merchantsNames.add(merchant.getAddress().getCountry().getName());
            }
        }

        for (String merchantName : merchantsNames) {
            stringBuilder.append(merchantName);
            // Commas go only between entries. For example, {Italy, France} gives the title
            // followed by "Italy, France".
            if (currentIndex < merchantsNames.size() - 1) {
                stringBuilder.append(", ");
            }

            currentIndex++;
        }

        return stringBuilder.toString();
    }

    /**
     * Get shipping options string info for 90MD
     *
     * @param context Android context function's caller
     * @return text with shipping options and the highlighted 90MD title
     */
    public CharSequence getShippingOptionsSummary90MD(Context context) {
        if (!CheckoutManager.getInstance().isCheckoutOrderShippingAddressValid()) {
            return null;
        }
        // Only the first order merchant is used. This expects at least one order merchant and
        // expects it to be present in the merchant array.
        CheckoutOrderMerchant checkoutOrderMerchant = CheckoutManager.getInstance().getCheckoutOrder().getCheckoutOrderMerchants().get(0);
        Merchant merchant = CheckoutManager.getInstance().getMerchants().get(checkoutOrderMerchant.getMerchantId());
        String merchantCountry = merchant.getAddress().getCountry().getName();
        // The format string takes the highlighted title first and the merchant country second.
        String completeString = String.format(context.getString(R.string.ffcheckout_shipping_options_merchant_90md_label), context.getString(R.string.ffcheckout_delivery90m_dialog_title), merchantCountry);
        // The span starts at the first occurrence of the title inside the formatted text and is as
        // long as the title.
        int start = completeString.indexOf(context.getString(R.string.ffcheckout_delivery90m_dialog_title));
        Spannable spannable = new SpannableStringBuilder(completeString);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the title from taking the gold
        // colour.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.ff_gold)),
                start, start + context.getString(R.string.ffcheckout_delivery90m_dialog_title).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    public int getNumberOfMerchants() {
        SparseArray<Merchant> merchantsSparseArray = CheckoutManager.getInstance().getMerchants();
        // In the China localization, only merchants whose country differs from the current one are
        // counted.
        if (LocalizationData.getInstance().isChina()) {
            return countForeignMerchants(merchantsSparseArray);
        }

        return merchantsSparseArray.size();
    }

    /**
     * Counts merchants whose alpha-2 country code differs, ignoring case, from the localization
     * country code. A null merchant, address or country is not counted. For example, with code
     * "CN" and merchants in CN, IT and GB the result is 2.
     */
    private int countForeignMerchants(SparseArray<Merchant> merchantsSparseArray) {
        int nationalMerchants = 0;

        for (int i = 0; i < merchantsSparseArray.size(); i++) {
            // Reads by the key at each index, which visits every stored merchant once whatever the
            // merchant ids are.
            Merchant merchant = merchantsSparseArray.get(merchantsSparseArray.keyAt(i));
            if (merchant != null) {
                FlatAddressViewModel flatAddressViewModel = merchant.getAddress();
                if (flatAddressViewModel != null) {
                    Country country = flatAddressViewModel.getCountry();
                    if (country != null && !LocalizationData.getInstance().getCountryCode().equalsIgnoreCase(country.getAlpha2Code())) {
                        nationalMerchants++;
                    }
                }
            }
        }

        return nationalMerchants;
    }

    /**
     * CVV is forced only for a selected token that belongs to a credit-card method and carries
     * forceCvvRequest. Even then it is not forced when that token is the one in a complete edit
     * pair, which is the same identity test getAvailablePaymentMethodInfo uses.
     */
    public boolean needForceCVV() {
        CheckoutManager checkoutManager = CheckoutManager.getInstance();
        boolean needForceCVV = false;

        PaymentToken selectedPaymentToken = checkoutManager.getSelectedPaymentToken();
        if (selectedPaymentToken != null
                && isSelectedPaymentMethodCreditCard()
                && selectedPaymentToken.getForceCvvRequest()) {

            Pair<PaymentToken, ?> pair = checkoutManager.getEditToken();
            needForceCVV = pair == null || pair.first == null || pair.second == null || !pair.first.getId().equals(selectedPaymentToken.getId());
        }

        return needForceCVV;
    }

    public boolean hasSelectedToken() {
        CheckoutManager checkoutManager = CheckoutManager.getInstance();
        return checkoutManager.getSelectedPaymentToken() != null;
    }

    public boolean hasLocalCard() {
        CheckoutManager checkoutManager = CheckoutManager.getInstance();
        return checkoutManager.getCreditCard() != null;
    }

    public boolean isBillingAddressValid() {
        return CheckoutManager.getInstance().isCheckoutOrderBillingAddressValid();
    }

    public boolean isSelectedPaymentMethodCreditCard() {
        PaymentMethod selectedPaymentMethod = CheckoutManager.getInstance().getSelectedPaymentMethod();
        return selectedPaymentMethod != null && selectedPaymentMethod.getType() == PaymentMethod.PaymentMethodType.CREDIT_CARD;
    }

    /**
     * Returns null for an invalid billing address; appendCardInfo relies on that to skip the
     * address line.
     */
    private String getFormattedBillingAddress() {
        if (!CheckoutManager.getInstance().isCheckoutOrderBillingAddressValid()) {
            return null;
        }

        return AddressesHelper.flatAddressToString(CheckoutManager.getInstance().getCheckoutOrder().getBillingAddress());
    }

    private void appendCardInfo(Context context, StringBuilder stringBuilder, String cardLast4Numbers) {
        // TextUtils.isEmpty covers both null and "". A token with no stored digits therefore gets
        // no parenthesised part, but can still get the address.
        if (!TextUtils.isEmpty(cardLast4Numbers)) {
            stringBuilder.append(" (");
            stringBuilder.append(context.getString(R.string.ffcheckout_fragment_credit_card_hidden_number, cardLast4Numbers));
            stringBuilder.append(")");
        }

        // The billing address is appended on a new line even when there are no card digits to
        // show; getFormattedBillingAddress returns null for an invalid address, which is skipped.
        final String billingAddress = getFormattedBillingAddress();
        if (!TextUtils.isEmpty(billingAddress)) {
            stringBuilder.append("\n");
            stringBuilder.append(billingAddress);
        }
    }

    /**
     * Produces one string per entry of integerList, in the same order, each for the order's grand
     * total. An empty list gives an empty list.
     */
    public List<String> getInstallmentsValuesArray(Context context, List<Integer> integerList) {
        final List<String> installments = new ArrayList<>();

        final double grandTotal = CheckoutManager.getInstance().getCheckoutOrder().getGrandTotal();
        for (Integer integer : integerList) {
            installments.add(PriceUtils.getInstallmentsString(context, integer, grandTotal));
        }

        return installments;
    }

    /**
     * Only the first CREDIT_CARD method in the country list decides the answer. The loop runs over
     * a copy of that list.
     */
    public boolean availableCreditCardsSupportInstallments() {
        List<PaymentMethod> paymentMethods = new ArrayList<>(CheckoutManager.getInstance().getCountryPaymentMethods());
        for (PaymentMethod paymentMethod : paymentMethods) {
            if (paymentMethod.getType() == PaymentMethod.PaymentMethodType.CREDIT_CARD) {
                return paymentMethod.getSupportsInstallments();
            }
        }

        return false;
    }

    /**
     * Returns the first credit-card method's own list as given. A new empty list is returned only
     * when the country has no credit-card method.
     */
    public List<Integer> getCreditCardDefaultAvailableInstallments() {
        List<Integer> installments = new ArrayList<>();
        List<PaymentMethod> paymentMethods = new ArrayList<>(CheckoutManager.getInstance().getCountryPaymentMethods());
        for (PaymentMethod paymentMethod : paymentMethods) {
            if (paymentMethod.getType() == PaymentMethod.PaymentMethodType.CREDIT_CARD) {
                return paymentMethod.getInstalments();
            }
        }

        return installments;
    }

    /**
     * Both the credit-card type and the id must match, so a non-credit-card method with this id
     * yields an empty list.
     */
    public List<Integer> getInstalmentsForPaymentMethodId(String id) {
        List<Integer> installments = new ArrayList<>();
        List<PaymentMethod> paymentMethods = new ArrayList<>(CheckoutManager.getInstance().getCountryPaymentMethods());
        for (PaymentMethod paymentMethod : paymentMethods) {
            if (paymentMethod.getType() == PaymentMethod.PaymentMethodType.CREDIT_CARD &&
                   paymentMethod.getId().equals(id)) {

                return paymentMethod.getInstalments();
            }
        }

        return installments;
    }

    public Observable<List<MerchantGroup<CheckoutItem>>> loadCheckoutMerchantGroup(Context context) {
        CheckoutManager checkoutManager = CheckoutManager.getInstance();

        // Brazil groups items into national and international buckets; every other localization
        // groups them by merchant.
        if (LocalizationData.getInstance().isBrazil()) {
            return buildCountryGroups(checkoutManager.getCheckoutOrder(), checkoutManager.getMerchants());
        } else {
            return buildMerchantGroups(context, checkoutManager.getCheckoutOrder(), checkoutManager.getMerchants());
        }
    }

    private Observable<List<MerchantGroup<CheckoutItem>>> buildMerchantGroups(Context context, CheckoutOrder checkoutOrder, SparseArray<Merchant> merchants) {
        // scan emits the seed and then the accumulator after each item, and lastElement keeps only
        // the final map. With no items, the seed itself arrives and the result is an empty list.
        // The LinkedHashMap keeps groups in the order of each merchant's first item.
        return Observable.fromIterable(checkoutOrder.getItems())
                .scan(new LinkedHashMap<Integer, MerchantGroup<CheckoutItem>>(),
                        (bag, item) -> addItemToMerchantGroup(merchants, context, checkoutOrder, bag, item))
                .lastElement()
                .toObservable()
                .map(bag -> new ArrayList<>(bag.values()));
    }

    private Observable<List<MerchantGroup<CheckoutItem>>> buildCountryGroups(CheckoutOrder checkoutOrder, SparseArray<Merchant> merchants) {
        // The national group uses the localization country id for both id arguments and the
        // localization country name.
        MerchantGroup<CheckoutItem> nationalGroup = new MerchantGroup<>(LocalizationData.getInstance().getCountryId(),
                R.string.ffcheckout_shipping_national_group_label,
                LocalizationData.getInstance().getCountryId(),
                LocalizationData.getInstance().getCountryName());

        // The international group uses 999 for both id arguments but the localization country
        // name.
        MerchantGroup<CheckoutItem> internationalGroup = new MerchantGroup<>(999,
                R.string.ffcheckout_shipping_international_group_label,
                999,
                LocalizationData.getInstance().getCountryName());

        // Both groups get -1 as their taxes/duties label, the value addItemToMerchantGroup treats
        // as having no resource.
        nationalGroup.setTaxesDutiesLabel(-1);
        internationalGroup.setTaxesDutiesLabel(-1);

        // assignItemToCountryGroup mutates the seed pair in place and returns it. With no items
        // the untouched pair reaches collectCountryGroups, which then returns an empty list.
        return Observable.fromIterable(checkoutOrder.getItems())
                .scan(Pair.create(nationalGroup, internationalGroup), (groups, item) -> assignItemToCountryGroup(merchants, groups, item))
                .lastElement()
                .toObservable()
                .map(groups -> collectCountryGroups(checkoutOrder, groups));
    }

    private static Pair<MerchantGroup<CheckoutItem>, MerchantGroup<CheckoutItem>> assignItemToCountryGroup(SparseArray<Merchant> merchants, Pair<MerchantGroup<CheckoutItem>, MerchantGroup<CheckoutItem>> groups, CheckoutItem item) throws Exception {
        // Items whose merchant is not in the array go into neither group.
        final Merchant merchant = merchants.get(item.getMerchantId());
        if (merchant == null) {
            return groups;
        }
        // An item is national when its merchant's country id is the current country, and
        // international otherwise.
        if (LocalizationData.getInstance().isCurrentCountry(merchant.getAddress().getCountry().getId())) {
            groups.first.addItem(item);
        } else {
            groups.second.addItem(item);
        }

        return groups;
    }

    private static List<MerchantGroup<CheckoutItem>> collectCountryGroups(CheckoutOrder checkoutOrder, Pair<MerchantGroup<CheckoutItem>, MerchantGroup<CheckoutItem>> groups) throws Exception {
        List<MerchantGroup<CheckoutItem>> groupsList = new ArrayList<>(2);

        // Empty groups are left out, so the list holds 0, 1 or 2 groups, national first.
        if (groups.first.getItemsFromMerchant().size() > 0) {
            // Despite its name, this holds the merchant id of the group's first item. The group's
            // estimated shipping is that merchant's price: national items from merchants 10 and 12
            // get merchant 10's price.
            int countryId = groups.first.getItemsFromMerchant().get(0).getMerchantId();
            for (CheckoutOrderMerchant checkMerchant : checkoutOrder.getCheckoutOrderMerchants()) {
                if (checkMerchant.getMerchantId() == countryId) {
                    groups.first.setEstimatedShipping(checkMerchant.getShipping().getPrice());
                    break;
                }
            }

            groupsList.add(groups.first);
        }

        if (groups.second.getItemsFromMerchant().size() > 0) {
            int countryId = groups.second.getItemsFromMerchant().get(0).getMerchantId();
            for (CheckoutOrderMerchant checkMerchant : checkoutOrder.getCheckoutOrderMerchants()) {
                if (checkMerchant.getMerchantId() == countryId) {
                    groups.second.setEstimatedShipping(checkMerchant.getShipping().getPrice());
                    break;
                }
            }

            groupsList.add(groups.second);
        }

        return groupsList;
    }

    private static LinkedHashMap<Integer, MerchantGroup<CheckoutItem>> addItemToMerchantGroup(SparseArray<Merchant> merchants, Context context, CheckoutOrder checkoutOrder, LinkedHashMap<Integer, MerchantGroup<CheckoutItem>> bag, CheckoutItem item) throws Exception {
        // A merchant's first item creates and configures the group; later items of that merchant
        // are only appended.
        MerchantGroup<CheckoutItem> group = bag.get(item.getMerchantId());

        if (group == null) {
            Merchant merchant = merchants.get(item.getMerchantId());

            if (merchant != null) {
                group = new MerchantGroup<>(merchant.getId(), merchant.getName(), merchant.getAddress().getCountry().getId(),
                        merchant.getAddress().getCountry().getName(), merchant.isOwnedByTenant());

                FFPriceTaxesType taxesType;

                // The taxes type comes from this first item's price tags and from the price
                // getCorrectPrice picks under showTaxesForNav. Later items of the same merchant do
                // not change the label.
                Pair<String, FFPriceTaxesType> taxesAndInstallments = PriceUtils.configureInstallmentsAndTaxesString(
                        context,
                        new ArrayList<>(item.getPrice().getTags()),
                        true,
                        false,
                        PriceUtils.getCorrectPrice(item.getPrice().getPriceInclTaxes(),
                                item.getPrice().getPriceExclTaxes(),
                                PriceUtils.showTaxesForNav()));

                if (taxesAndInstallments != null && taxesAndInstallments.second != null) {
                    taxesType = taxesAndInstallments.second;

                    int resourceId = -1;

                    // The Russia localization always gets the Russia label. Otherwise, a local
                    // merchant or a NONE or VAT type means nothing to pay, DDP means duties
                    // included and DAP means duties may be due. Any other type leaves -1, so no
                    // label is set.
                    if (!LocalizationData.getInstance().isRussia()) {
                        if (LocalizationData.getInstance().isCurrentCountry(merchant.getAddress().getCountry().getId())
                                || taxesType == FFPriceTaxesType.NONE
                                || taxesType == FFPriceTaxesType.VAT) {
                            resourceId = R.string.ffcheckout_bag_merchant_group_you_do_not_need_to_pay;
                        } else if (taxesType == FFPriceTaxesType.DDP) {
                            resourceId = R.string.ffcheckout_bag_merchant_group_import_duties_included;
                        } else if (taxesType == FFPriceTaxesType.DAP) {
                            resourceId = R.string.ffcheckout_bag_merchant_group_you_may_have_to_pay;
                        }
                    } else {
                        resourceId = R.string.ffcheckout_bag_merchant_group_russia;
                    }

                    if (resourceId != -1) {
                        group.setTaxesDutiesLabel(resourceId);
                    }
                }

                // Shipping price and the flat-rate flag come from the first order merchant with
                // the same id. If none matches, neither is set.
                for (CheckoutOrderMerchant merchantShipping : checkoutOrder.getCheckoutOrderMerchants()) {
                    if (merchantShipping.getMerchantId() == merchant.getId()) {
                        group.setEstimatedShipping(merchantShipping.getShipping().getPrice());
                        if (merchantShipping.getShipping().getShippingCostType() == ShippingOption.ShippingCostType.FLAT_RATE_ORDER) {
                            group.setFlatRateShipping();
                        }
                        break;
                    }
                }

                bag.put(item.getMerchantId(), group);
            } else {
                // An item whose merchant is unknown is dropped and creates no group.
                return bag;
            }
        }

        group.addItem(item);

        return bag;
    }

    @Override
    public TrackingFragment provideTracking() {
        // No tracking fragment is provided.
        return null;
    }
}
