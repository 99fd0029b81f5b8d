/*
 * Supplies shared checkout screen logic by reading process-wide repositories (checkout order,
 * payments, merchants, localization, config) to build display values such as payment summaries,
 * installment descriptions, tax and shipping totals and merchant counts. Request errors go to the
 * UI callback: the loading indicator is hidden, then a full-screen error or a snackbar is shown.
 * An unauthorized code sets mErrorState to FORCE_SIGN_OUT, and onRetryClicked later reads that
 * state to decide between signing out and clearing the error. Tracking calls are forwarded only
 * when mTracking is a BaseTrackingCheckoutDispatcher. Address schema requests reuse the billing
 * schema held by the checkout repository when the country matches.
 */
package com.raldeno.checkout.ui.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.raldeno.checkout.R;
import com.raldeno.checkout.broadcast.CheckoutBroadcast;
import com.raldeno.checkout.data.models.config.ConfigData;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository;
import com.raldeno.checkout.data.repositories.country.CountryRepository;
import com.raldeno.checkout.data.repositories.geographic.GeographicRepository;
import com.raldeno.checkout.data.repositories.merchant.MerchantRepository;
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository;
import com.raldeno.checkout.data.repositories.user.UserRepository;
import com.raldeno.checkout.domain.domainmodels.address.Address;
import com.raldeno.domain.models.FFPriceTaxesType;
import com.raldeno.checkout.domain.mappers.AddressMappersKt;
import com.raldeno.checkout.trackingv2.dispatcher.BaseTrackingCheckoutDispatcher;
import com.raldeno.checkout.ui.addresses.FFAddressSchema;
import com.raldeno.checkout.usecases.LoadAddressSchemaUseCase;
import com.raldeno.checkout.utils.AddressesHelper;
import com.raldeno.checkout.utils.CheckoutUtils;
import com.raldeno.checkout.utils.PriceUtils;
import com.raldeno.checkout.utils.PromoCodeErrorHelper;
import com.raldeno.checkout.utils.payments.SupportedPaymentObject;
import com.raldeno.core.datasources.FFBaseDataSource;
import com.raldeno.core.models.FFErrorState;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.core.utils.Constants;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;
import com.raldeno.sdk.models.addresses.FlatAddressDTO;
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO;
import com.raldeno.sdk.models.checkout.CheckoutOrderMerchantDTO;
import com.raldeno.sdk.models.configurator.TaxDutiesSettingDTO;
import com.raldeno.sdk.models.geographic.CountryDTO;
import com.raldeno.sdk.models.merchants.FlatAddressMerchantViewModelDTO;
import com.raldeno.sdk.models.merchants.MerchantDTO;
import com.raldeno.sdk.models.shipping.ShippingOptionDTO;
import com.raldeno.toolkit.http.ErrorBody;
import com.raldeno.toolkit.http.RequestError;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Generic base for checkout data sources, typed by UI callback C and tracking T. Every repository
 * field comes from a getInstance() singleton, so state read or written here is shared with every
 * other holder of those instances.
 */
public class BaseCheckoutDataSource<C extends BaseCheckoutCallback, T extends TrackingFragment> extends FFBaseDataSource<C, T> {

    /**
     * Written by onError and onFullScreenError: FORCE_SIGN_OUT for unauthorized codes and RETRY
     * for network errors. onRetryClicked resets it to NONE unless it is FORCE_SIGN_OUT.
     */
    public FFErrorState mErrorState = FFErrorState.NONE;

    protected final CheckoutRepository mCheckoutRepository = CheckoutRepository.getInstance();
    protected final LocalizationData mLocalizationData = LocalizationData.getInstance();
    protected final PaymentsRepository mPaymentsRepository = PaymentsRepository.getInstance();
    protected final UserRepository mUserRepository = UserRepository.getInstance();
    protected final MerchantRepository mMerchantRepository = MerchantRepository.getInstance();
    public final ConfigData mConfigData = ConfigData.getInstance();
    protected final CheckoutBroadcast mCheckoutBroadcast = CheckoutBroadcast.getInstance();
    protected final CountryRepository mCountryRepository = CountryRepository.getInstance();
    protected final GeographicRepository mGeograpthicRepository = GeographicRepository.getInstance();

    /**
     * Used by getAddressSchema only when the stored billing schema belongs to a different country.
     */
    public final LoadAddressSchemaUseCase loadAddressSchemaUseCase = new LoadAddressSchemaUseCase();

    /**
     * Held through a WeakReference so this field alone does not keep the view reachable.
     * getSnackBarAnchorView yields null once the view is collected or was never set.
     */
    public WeakReference<View> snackbarAnchorView;

    /**
     * Maps the numeric code to a string resource through PromoCodeErrorHelper, then resolves that
     * resource with the given context.
     */
    public String getPromoCodeErrorMessage(Context context, int errorCode) {
        return context.getString(PromoCodeErrorHelper.getErrorState(errorCode).getMessage());
    }

    /**
     * Only the first entry of the error body's list is used. The result is null when the body or
     * its list is missing or empty, so callers must handle null.
     */
    public String getPromoCodeErrorMessage(Context context, RequestError error) {
        ErrorBody errorsBody = error.getErrorsBody();
        if (errorsBody != null && errorsBody.getErrors() != null && !errorsBody.getErrors().isEmpty()) {
            return getPromoCodeErrorMessage(context, errorsBody.getErrors().get(0).getCode());
        }
        return null;
    }

    @Override
    public void onFullScreenError(@Nullable RequestError requestError) {
        onFullScreenError(requestError, "");
    }

    @Override
    public void onFullScreenError(@Nullable RequestError requestError, String errorMsg) {
        // With no UI callback attached, nothing happens at all, and mErrorState is also left
        // unchanged.
        if (mUICallback == null) return;

        mUICallback.showMainLoading(false);
        // Marks the session for sign-out, so the next retry tap signs out instead of retrying.
        if (requestError != null && isUnauthorizedErrorCode(requestError.getCode())) {
            mErrorState = FFErrorState.FORCE_SIGN_OUT;
        }

        // The message is shown for every error type. The single-argument overload passes an empty
        // string.
        mUICallback.showError(errorMsg);
    }

    /**
     * First appends a space and the formatted card text when the id is non-empty. Then appends a
     * newline and the billing address, but only if the current order's billing address passes
     * CheckoutUtils.isAddressValid and flattens to non-empty text. For example, a builder holding
     * "Visa" with id "1234" becomes "Visa <card text>\n<address>".
     */
    public final void appendCardAndBillingInfo(Context context, StringBuilder stringBuilder, String obfuscatedCardId) {

        if (!TextUtils.isEmpty(obfuscatedCardId)) {
            stringBuilder.append(" ");
            stringBuilder.append(context.getString(R.string.ffcheckout_fragment_credit_card_hidden_number_bob, obfuscatedCardId));
        }

        CheckoutOrderDTO orderDTO = mCheckoutRepository.getCheckoutOrder();
        String billingAddress = null;
        if (orderDTO != null && CheckoutUtils.isAddressValid(orderDTO.getBillingAddress())) {
            billingAddress = AddressesHelper.flatAddressToString(orderDTO.getBillingAddress(), false);
        }

        // Billing address is optional
        if (!TextUtils.isEmpty(billingAddress)) {
            stringBuilder.append("\n");
            stringBuilder.append(billingAddress);
        }
    }

    public boolean availableCreditCardsSupportInstallments() {
        // If a localization is not Brazil, the loop never returns and the result is false. When
        // several credit card methods exist, the one consulted depends on the set's iteration
        // order.
        Set<PaymentMethod> paymentMethods = mPaymentsRepository.getCountryPaymentMethods();

        for (PaymentMethod paymentMethod : paymentMethods) {
            if (paymentMethod.getType() == PaymentMethod.PaymentMethodType.CREDIT_CARD
                    && LocalizationData.getInstance().isBrazil()) {

                return paymentMethod.getSupportsInstallments();
            }
        }

        return false;
    }

    /**
     * The temp parameters are forwarded only on the loading path. The reused schema is emitted
     * immediately on the subscriber's thread, while the loaded one is subscribed on the io
     * scheduler.
     */
    public Single<FFAddressSchema> getAddressSchema(int countryId,
                                                    @Nullable String tempAddress,
                                                    boolean tempIsBillingAddress,
                                                    boolean tempHasBillingAddress) {

        // Reuse the billing schema when it belongs to the requested country, otherwise load it
        if (countryId == getBillingAddressSchema().countryId) {
            return Single.just(getBillingAddressSchema());
        } else {
            return loadAddressSchemaUseCase.getAddressSchema(countryId, tempAddress,
                    tempIsBillingAddress, tempHasBillingAddress, false)
                    .subscribeOn(Schedulers.io());
        }
    }

    /**
     * A selected saved token takes precedence. Otherwise the summary falls back to the selected
     * payment method plus a locally entered card. The result is an empty string when nothing
     * applies.
     */
    public String getAvailablePaymentMethodInfo(Context context) {
        StringBuilder stringBuilder = new StringBuilder();

        PaymentToken paymentToken = mPaymentsRepository.getSelectedPaymentToken();

        if (paymentToken != null) {
            boolean isTokenValid = !paymentToken.getTokenExpired();

            // An expired token is still shown while it is being edited
            if (!isTokenValid) {
                Pair<PaymentToken, ?> editToken = mPaymentsRepository.getEditToken();
                if (editToken != null && editToken.first != null) {
                    // An expired token counts as valid only when the edit token has the same id
                    // and a non-null second element. needForceCVV applies the same rule.
                    isTokenValid = editToken.first.getId().equals(paymentToken.getId()) && editToken.second != null;
                }
            }

            PaymentMethod paymentMethod = mPaymentsRepository.getPaymentMethodById(paymentToken.getPaymentMethodId());

            // When the token is invalid or its payment method id is unknown, nothing is appended
            // and the summary stays empty.
            if (isTokenValid && paymentMethod != null) {
                String paymentMethodName = SupportedPaymentObject.getPaymentMethodName(context, paymentMethod);
                if (!TextUtils.isEmpty(paymentMethodName)) {
                    stringBuilder.append(paymentMethodName);
                }

                if (paymentMethod.getType() == PaymentMethod.PaymentMethodType.CREDIT_CARD) {
                    appendCardAndBillingInfo(context, stringBuilder, paymentToken.getCardLast4Numbers());
                }
            }
        } else {
            if (mPaymentsRepository.getSelectedPaymentMethod() != null) {
                String paymentMethodName = SupportedPaymentObject.getPaymentMethodName(context, mPaymentsRepository.getSelectedPaymentMethod());
                if (!TextUtils.isEmpty(paymentMethodName)) {
                    stringBuilder.append(paymentMethodName);
                }
            }

            // Passes the last four characters of the locally stored card number; for example,
            // "12345678" yields "5678".
            if (mPaymentsRepository.getPaymentCreditCard() != null) {
                appendCardAndBillingInfo(context, stringBuilder,
                        mPaymentsRepository.getPaymentCreditCard().getCardNumber().substring(
                                mPaymentsRepository.getPaymentCreditCard().getCardNumber().length() - 4));
            }
        }

        return stringBuilder.toString();
    }

    /**
     * validateBillingAddress treats a null result from here as invalid.
     */
    public FFAddressSchema getBillingAddressSchema() {
        return mCheckoutRepository.getBillingAddressSchema();
    }

    /**
     * Attempts to retrieve installments values identified by corresponding payment method according
     * to its country (supported when using credit cards only)
     *
     * @return list of installments that might be applied to checkout values
     */
    public List<Integer> getCreditCardDefaultAvailableInstallments() {
        List<Integer> availableInstallments = new ArrayList<>();
        // Stops at the first credit card method found and has no country check, unlike
        // availableCreditCardsSupportInstallments. The result is an empty list when there is no
        // credit card method.
        Set<PaymentMethod> paymentMethods = mPaymentsRepository.getCountryPaymentMethods();

        for (PaymentMethod paymentMethod : paymentMethods) {
            if (paymentMethod.getType() == PaymentMethod.PaymentMethodType.CREDIT_CARD) {
                availableInstallments = paymentMethod.getInstalments();
                break;
            }
        }

        return availableInstallments;
    }

    public double getCreditValue() {
        return mCheckoutRepository.getCredits();
    }

    /**
     * Returns -1 as a "no domestic taxes" marker when there is no order or the total is zero or
     * less; for example, a total of 0.0 gives -1.
     */
    public double getDomesticTaxes() {
        CheckoutOrderDTO checkoutOrderDTO = CheckoutRepository.getInstance().getCheckoutOrder();
        if (checkoutOrderDTO != null && checkoutOrderDTO.getTotalDomesticTaxes() > 0) {
            return checkoutOrderDTO.getTotalDomesticTaxes();
        }

        return -1;
    }

    /**
     * Value indicating if checkout order needs the cvv value to be set on the order
     *
     * @return the force CVV flag of the selected payment token
     */
    public boolean getForceCvvParameterToken() {
        // The selected token is dereferenced directly, so callers must first ensure one exists
        // (see hasSelectedToken).
        return mPaymentsRepository.getSelectedPaymentToken().getForceCvvRequest();
    }

    /**
     * Method that returns the string with the installments information.
     *
     * @param context current application context from which resources strings might be retrieved
     * @return a String with the description of the installments process
     */
    public String getInstallmentsString(Context context) {

        // Outside Brazil, or without an order, the result is an empty string. Otherwise the text
        // is built from the stored installment count and the grand total minus credits.
        if (mCheckoutRepository.getCheckoutOrder() != null && mLocalizationData.isBrazil()) {
            return PriceUtils.getInstallmentsString(context,
                    PaymentsRepository.getInstance().getNumberOfInstallments(),
                    CheckoutRepository.getInstance().getGrandTotalMinusCredits());
        }

        return "";
    }

    /**
     * Method that will produce the descriptions for all the given installments
     *
     * @param context                  Application context from which some resources might be loaded
     * @param availableInstallmentsIds List of available installments
     * @return list with one installments description per given installment
     */
    public List<String> getInstallmentsValuesArray(Context context, List<Integer> availableInstallmentsIds) {
        // Produces one string per id, in input order, all from the same grand total minus credits.
        // With no order the list is empty. availableInstallmentsIds is iterated, so it must be
        // non-null.
        List<String> installmentsValuesArray = new ArrayList<>();

        if (mCheckoutRepository.getCheckoutOrder() != null) {
            double grandTotalMinusCredits = CheckoutRepository.getInstance().getGrandTotalMinusCredits();
            for (int value : availableInstallmentsIds) {
                installmentsValuesArray.add(PriceUtils.getInstallmentsString(context, value, grandTotalMinusCredits));
            }
        }

        return installmentsValuesArray;
    }

    /**
     * Method that attempts to retrieve installments available by the id of a valid payment method.
     * This is used when the logic regarding installments applied values is dependent of the payment method
     *
     * @param paymentMethodId Id of valid payment method that supports installments
     * @return List of values that represent installments for this payment method
     */
    public List<Integer> getInstalmentsForPaymentMethodId(String paymentMethodId) {
        List<Integer> installments = new ArrayList<>();

        Set<PaymentMethod> paymentMethods = mPaymentsRepository.getCountryPaymentMethods();
        for (PaymentMethod paymentMethod :
                paymentMethods) {
            // Matches only credit card methods whose id equals the argument. With no match, the
            // empty list created above is returned.
            if (paymentMethod.getType() == PaymentMethod.PaymentMethodType.CREDIT_CARD &&
                    paymentMethod.getId().equals(paymentMethodId)) {
                installments = paymentMethod.getInstalments();
                break;
            }
        }

        return installments;
    }

    public Locale getLocaleLanguage() {
        return mLocalizationData.getLanguageLocale();
    }

    public int getNumberOfInstallments() {
        return mPaymentsRepository.getNumberOfInstallments();
    }

    /**
     * Based on the current localization and the currently retrieved list of merchants, it returns the
     * number of merchants to consider on the UI.
     * Considers the number of merchants from other country if the current localization is China, otherwise
     * considers them all
     *
     * @return Number of merchants considered that are displayed on the UI
     */
    public int getNumberOfMerchants() {
        // Outside China, every merchant is counted. In China, only merchants whose address country
        // alpha-2 code differs, ignoring case, from the localization country code are counted. For
        // example, with "CN" and merchants in "IT", "cn" and one with no country, the result is 1.
        SparseArray<MerchantDTO> merchants = mMerchantRepository.getMerchants();

        if (mLocalizationData.isChina()) {
            int numberOfMerchantInMainLandChina = 0;

            // Count the merchants located outside the current localization country
            for (int index = 0; index < merchants.size(); ++index) {
                // Looks up by keyAt(index), so sparse, non-contiguous merchant keys are walked
                // correctly.
                MerchantDTO merchantDTO = merchants.get(merchants.keyAt(index));

                if (merchantDTO != null) {
                    FlatAddressMerchantViewModelDTO merchantDTOAddress = merchantDTO.getAddress();
                    if (merchantDTOAddress != null) {
                        CountryDTO merchantCountry = merchantDTOAddress.getCountry();
                        // Merchants whose address or country is missing are never counted.
                        if (merchantCountry != null &&
                                !mLocalizationData.getCountryCode().equalsIgnoreCase(merchantCountry.getAlpha2Code())) {
                            numberOfMerchantInMainLandChina++;
                        }
                    }
                }
            }

            return numberOfMerchantInMainLandChina;
        } else {
            return merchants.size();
        }
    }

    public PaymentToken getPaymentToken() {
        return mPaymentsRepository.getSelectedPaymentToken();
    }

    /**
     * Returns the same value as getPaymentToken.
     */
    public PaymentToken getSelectedPaymentToken() {
        return mPaymentsRepository.getSelectedPaymentToken();
    }

    public View getSnackBarAnchorView() {
        return snackbarAnchorView != null ? snackbarAnchorView.get() : null;
    }

    public double getSubtotal() {
        // Returns 0 when there is no checkout order. Otherwise it returns the original subtotal
        // amount.
        CheckoutOrderDTO co = mCheckoutRepository.getCheckoutOrder();
        if (co != null) {
            return co.getSubTotalOriginalAmount();
        }
        return 0;
    }

    /**
     * The checkout order must already be loaded, since it is used without a check. The total is
     * always the order's shipping fee. The type is FLAT_RATE_ORDER if any merchant's shipping uses
     * it, otherwise null. For example, two merchants with one flat-rate order give
     * (FLAT_RATE_ORDER, total fee).
     */
    public Pair<ShippingOptionDTO.ShippingCostType, Double> getShippingCostsSummary() {
        double totalShippingPrice = mCheckoutRepository.getCheckoutOrder().getTotalShippingFee();
        ShippingOptionDTO.ShippingCostType shippingCostType = null;

        List<CheckoutOrderMerchantDTO> orderMerchants = mCheckoutRepository.getCheckoutOrder().getCheckoutOrderMerchants();
        for (CheckoutOrderMerchantDTO checkoutOrderMerchantDTO : orderMerchants) {
            ShippingOptionDTO shippingOptionDTO = checkoutOrderMerchantDTO.getShipping();
            // Calling equals on the constant tolerates a null cost type, but each merchant's
            // shipping option must itself be non-null.
            if (ShippingOptionDTO.ShippingCostType.FLAT_RATE_ORDER.equals(shippingOptionDTO.getShippingCostType())) {
                shippingCostType = shippingOptionDTO.getShippingCostType();
            }
        }

        return new Pair<>(shippingCostType, totalShippingPrice);
    }

    public double getTotalshippingFee() {
        return mCheckoutRepository.getCheckoutOrder().getTotalShippingFee();
    }

    /**
     * Obtains the taxes from the checkout order if existing, otherwise considers that there are no taxes
     *
     * @return Pair with taxes value (-1 if none) and type (NONE if no tax type is applied)
     */
    public Pair<Double, FFPriceTaxesType> getTaxes() {
        CheckoutOrderDTO checkoutOrderDTO = mCheckoutRepository.getCheckoutOrder();

        if (checkoutOrderDTO != null) {
            // Taxes are reported only when config both separates the taxes label and uses DDP
            // duties mode; otherwise the value is -1. The tax type is still computed from the
            // order items.
            double taxes = mConfigData.showTaxesOnSeparatedLabel()
                    && mConfigData.getDutiesMode() == TaxDutiesSettingDTO.DutiesMode.DDP
                    ? checkoutOrderDTO.getTotalTaxes() : -1;
            return Pair.create(taxes, PriceUtils.getCheckoutOrderPriceTaxesType(checkoutOrderDTO.getItems()));
        }

        return Pair.create(-1d, FFPriceTaxesType.NONE);
    }

    /**
     * When tracking is not a dispatcher, including the null from the default provideTracking, each
     * call returns a fresh random UUID, so repeated calls differ.
     */
    public String getUniqueViewId() {
        if (mTracking instanceof BaseTrackingCheckoutDispatcher) {
            return mTracking.uniqueViewId();
        } else {
            return UUID.randomUUID().toString();
        }
    }

    /**
     * Retrieves current value for total needed to be payed for the selected checkout order
     *
     * @return the final total considering the discount applied from the credits, if any are
     * still available
     */
    public double getTotalSumToPay() {
        return mCheckoutRepository.getGrandTotalMinusCredits();
    }

    public boolean hasLocalCard() {
        return mPaymentsRepository.getPaymentCreditCard() != null;
    }

    public boolean hasSelectedToken() {
        return mPaymentsRepository.getSelectedPaymentToken() != null;
    }

    public boolean isSelectedPaymentMethodCreditCard() {
        PaymentMethod selectedPaymentMethod = mPaymentsRepository.getSelectedPaymentMethod();
        // Checks the selected payment method itself, which can differ from the method of the
        // selected token.
        return selectedPaymentMethod != null &&
                selectedPaymentMethod.getType() == PaymentMethod.PaymentMethodType.CREDIT_CARD;
    }

    /**
     * Checks if a token of a card type is currently selected and need the compulsory CVV request
     *
     * @return true if a valid credit card payment method is selected and it needs a valid force CVV,
     * otherwise false
     */
    public boolean needForceCVV() {
        PaymentToken selectedToken = mPaymentsRepository.getSelectedPaymentToken();
        // Requires all three conditions. Even then, no CVV is forced while this same token is
        // being edited with a non-null second element, the same rule used when building the
        // payment summary.
        if (selectedToken != null && isSelectedPaymentMethodCreditCard() && selectedToken.getForceCvvRequest()) {
            Pair<PaymentToken, ?> editToken = mPaymentsRepository.getEditToken();
            if (editToken != null && editToken.first != null) {
                return !(editToken.first.getId().equals(selectedToken.getId()) && editToken.second != null);
            }
            return true;
        }

        return false;
    }

    public void onDispatch() {
        if (mTracking instanceof BaseTrackingCheckoutDispatcher)
            mTracking.dispatch();
    }

    /**
     * Handles errors in this order. A null error gives the generic snackbar. An unauthorized
     * RequestError sets FORCE_SIGN_OUT and shows the server message or a generic full error. A
     * NETWORK error sets RETRY with the connection snackbar. Anything else, including
     * non-RequestError objects, gives the generic snackbar.
     */
    @Override
    public void onError(Object error) {
        if (mUICallback == null)
            return;

        mUICallback.showMainLoading(false);
        if (error == null) {
            mUICallback.showSnackBar(R.string.ffcheckout_generic_please_try_again_error, 1, getSnackBarAnchorView());
            return;
        }

        if (error instanceof RequestError) {
            RequestError requestError = (RequestError) error;
            // A missing type is treated as OTHER, so it reaches the generic snackbar unless the
            // code is unauthorized.
            RequestError.Type errorType = requestError.getType() != null ? requestError.getType() : RequestError.Type.OTHER;

            // The code is checked before the type, so an unauthorized error of NETWORK type still
            // leads to sign-out.
            if (isUnauthorizedErrorCode(requestError.getCode())) {
                mErrorState = FFErrorState.FORCE_SIGN_OUT;

                if (requestError.getMsg() != null) {
                    mUICallback.showError(requestError.getMsg());
                    return;
                } else {
                    mUICallback.showError(R.string.ffcheckout_generic_please_try_again_error);
                    return;
                }
            } else if (errorType == RequestError.Type.NETWORK) {
                mErrorState = FFErrorState.RETRY;

                mUICallback.showSnackBar(R.string.ffcheckout_error_connection_try_again, 1, getSnackBarAnchorView());
                return;
            }
        }

        mUICallback.showSnackBar(R.string.ffcheckout_generic_please_try_again_error, 1, getSnackBarAnchorView());
    }

    public void onHidden(boolean isHidden) {
        if (mTracking instanceof BaseTrackingCheckoutDispatcher)
            ((BaseTrackingCheckoutDispatcher) mTracking).onHidden(isHidden);
    }

    public void onNavigateAway(String screenName) {
        if (mTracking instanceof BaseTrackingCheckoutDispatcher)
            ((BaseTrackingCheckoutDispatcher) mTracking).navigateAway(screenName);
    }

    /**
     * Returns true when the retry became a sign-out: the unauthorized session is broadcast and the
     * UI is finished. Otherwise the error state is cleared, the error is removed and false is
     * returned, so the caller runs its own retry.
     */
    public boolean onRetryClicked() {
        if (mErrorState == FFErrorState.FORCE_SIGN_OUT) {
            mCheckoutBroadcast.onUnauthorizedSession(Constants.ERROR_CODE_UNAUTHORIZED);
            mUICallback.finish();
            return true;
        }

        mErrorState = FFErrorState.NONE;
        mUICallback.removeError();

        return false;
    }

    /**
     * Provides the tracking of this data source
     *
     * @return null by default, subclasses may override it to provide their tracking
     */
    @Override
    public T provideTracking() {
        // With null tracking, every instanceof check in this class fails, so the tracking methods
        // do nothing and getUniqueViewId falls back to random UUIDs.
        return null;
    }

    public void setNumberOfInstallments(int installments) {
        mPaymentsRepository.setNumberOfInstallments(installments);
    }

    public void setPreviousUUID(String previousUUID) {
        if (mTracking instanceof BaseTrackingCheckoutDispatcher)
            ((BaseTrackingCheckoutDispatcher) mTracking).previousUUID(previousUUID);
    }

    public void setSnackBarAnchorView(@Nullable View view) {
        // A null view is still wrapped, so the anchor then reads as null.
        snackbarAnchorView = new WeakReference<>(view);
    }

    /**
     * For unauthorized codes, the session is broadcast and false tells the caller to stop its own
     * handling. Unlike onError, mErrorState is not changed here.
     */
    public boolean shouldProceedWithErrorHandling(int errorCode) {
        if (isUnauthorizedErrorCode(errorCode)) {
            mCheckoutBroadcast.onUnauthorizedSession(errorCode);
            return false;
        }

        return true;
    }

    /**
     * A null address or null schema yields false. Otherwise the address is mapped to a domain
     * Address and checked against the stored billing schema, whatever country the address has.
     */
    public boolean validateBillingAddress(FlatAddressDTO billingAddress) {
        if (billingAddress == null) return false;

        FFAddressSchema billingAddressSchema = getBillingAddressSchema();
        Address billingAddressModel = AddressMappersKt.toDomainModel(billingAddress);

        return billingAddressSchema != null && billingAddressSchema.validateAddress(billingAddressModel);
    }
}
