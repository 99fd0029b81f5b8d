/*
 * Loads the payment methods for the current country and turns them into a sorted list of tab
 * entries. loadAvailablePayments filters the repository's methods by type, device and feature
 * checks, then createMethodsList drops duplicates, wraps each method and sorts the result. The
 * built list and the dataLoaded flag are kept as state, so getTabPaymentMethods and isDataLoaded
 * only report something after that Single has been subscribed and has finished.
 */
package com.raldeno.checkout.ui.payments;

import android.content.Context;

import com.raldeno.checkout.data.models.guards.CheckoutFeatureType;
import com.raldeno.checkout.ui.base.BaseCheckoutDataSource;
import com.raldeno.checkout.ui.debug.CheckoutFeaturesManager;
import com.raldeno.checkout.ui.models.FFTabPaymentMethod;
import com.raldeno.checkout.ui.models.comparators.TabPaymentComparator;
import com.raldeno.checkout.utils.payments.SupportedPaymentMethods;
import com.raldeno.checkout.utils.payments.WeChatHelper;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PaymentsDataSource extends BaseCheckoutDataSource<PaymentsCallback, com.raldeno.core.tracking_v2.TrackingFragment> {
    public static final String APP_PAYMENT_OPTION = "APP";

    /**
     * Null until createMethodsList runs.
     */
    private List<FFTabPaymentMethod> tabPaymentMethods;

    private boolean dataLoaded = false;

    public List<FFTabPaymentMethod> getTabPaymentMethods() {
        return tabPaymentMethods;
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public Single<List<FFTabPaymentMethod>> loadAvailablePayments(Context context) {
        // Nothing runs until the Single is subscribed; the map step also stores the list in this
        // object.
        return Observable.fromIterable(mPaymentsRepository.getCountryPaymentMethods())
                .filter(paymentMethod -> removeUnsupportedMethods(context, paymentMethod))
                .toList()
                .map(this::createMethodsList);
    }

    private boolean removeUnsupportedMethods(Context context, PaymentMethod paymentMethod) {
        // Credit cards are always kept, and any type other than customer account or local payment
        // is dropped.
        if (paymentMethod.getType() == PaymentMethod.PaymentMethodType.CREDIT_CARD) {
            return true;
        }
        if (paymentMethod.getType() != PaymentMethod.PaymentMethodType.CUSTOMER_ACCOUNT &&
                paymentMethod.getType() != PaymentMethod.PaymentMethodType.LOCAL_PAYMENT) {
            return false;
        }
        // For the two remaining types the code decides: WECHAT, UNION_PAY and ALIPAY each need the
        // APP payment option plus their own checks, and any other code is kept.
        SupportedPaymentMethods supportedMethod = SupportedPaymentMethods.getSupportedMethodByCode(paymentMethod.getCode());
        if (supportedMethod == SupportedPaymentMethods.WECHAT) {
            return WeChatHelper.getInstance(context).isSupported() && hasAppPaymentOption(paymentMethod);
        }

        if (supportedMethod == SupportedPaymentMethods.UNION_PAY) {
            // UNION_PAY is left out on API levels 21, 22 and 23, and when its checkout feature is
            // off.
            boolean achievable = android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.LOLLIPOP &&
                    android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.LOLLIPOP_MR1 &&
                    android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.M;
            return achievable &&
                    CheckoutFeaturesManager.getInstance(context).isFeatureEnabled(CheckoutFeatureType.UNION_PAY) &&
                    hasAppPaymentOption(paymentMethod);
        }

        if (supportedMethod == SupportedPaymentMethods.ALIPAY) {
            return hasAppPaymentOption(paymentMethod);
        }

        return true;
    }

    private List<FFTabPaymentMethod> createMethodsList(final List<PaymentMethod> paymentMethods) {
        PaymentMethod alipay = null;

        // Finds the first method whose code matches ALIPAY ignoring case, so ALIPAY_WAP can be
        // skipped below when both are present.
        for (PaymentMethod method : paymentMethods) {
            if (method.getCode().equalsIgnoreCase(SupportedPaymentMethods.ALIPAY.code)) {
                alipay = method;
                break;
            }
        }

        // Keyed by SupportedPaymentMethods, so when two methods map to the same value only the
        // later one is kept.
        final HashMap<SupportedPaymentMethods, FFTabPaymentMethod> paymentMethodsMap = new HashMap<>();
        PaymentMethod finalAlipay = alipay;
        for (PaymentMethod method : paymentMethods) {
            if (!method.getCode().equalsIgnoreCase(SupportedPaymentMethods.ALIPAY_WAP.code) ||
                    (method.getCode().equalsIgnoreCase(SupportedPaymentMethods.ALIPAY_WAP.code) &&
                            finalAlipay == null)) {
                SupportedPaymentMethods supportedMethod = SupportedPaymentMethods.getSupportedMethodByCode(method.getCode());
                com.raldeno.checkout.utils.payments.supportedPayments.SupportedPaymentMethods tabMethod = com.raldeno.checkout.utils.payments.supportedPayments.SupportedPaymentMethods.Companion.find(method.getCode());
                // Codes unknown to the tab enum are wrapped as NOT_SUPPORTED rather than dropped.
                paymentMethodsMap.put(supportedMethod, new FFTabPaymentMethod(tabMethod != null ? tabMethod : com.raldeno.checkout.utils.payments.supportedPayments.SupportedPaymentMethods.NOT_SUPPORTED, method));
            }
        }

        tabPaymentMethods = new ArrayList<>(paymentMethodsMap.values());
        // Order comes from TabPaymentComparator, since the map's values have no set order.
        Collections.sort(tabPaymentMethods, new TabPaymentComparator());

        dataLoaded = true;

        return tabPaymentMethods;
    }

    private boolean hasAppPaymentOption(PaymentMethod method) {
        for (String paymentOption : method.getPaymentOptions()) {
            // The match is exact and case-sensitive, so a lowercase option does not count.
            if (paymentOption.equals(APP_PAYMENT_OPTION)) {
                return true;
            }
        }

        return false;
    }
}
