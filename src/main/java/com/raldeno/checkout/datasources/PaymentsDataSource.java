/*
 * Builds the checkout's payment tabs from the country's payment methods. loadAvailablePayments
 * streams the methods through isMethodAvailable and collects the ones that pass.
 * buildTabPaymentMethods then groups them into one tab per supported method, sorted by
 * TabPaymentComparator. That grouping step also stores the sorted list and sets dataLoaded, so
 * getTabPaymentMethods returns null and isDataLoaded returns false until the returned Single has
 * run.
 */
package com.raldeno.checkout.datasources;

import android.content.Context;
import android.os.Build;

import com.raldeno.checkout.callbacks.PaymentsCallback;
import com.raldeno.checkout.comparators.TabPaymentComparator;
import com.raldeno.checkout.data.FFTabPaymentMethod;
import com.raldeno.checkout.managers.CheckoutFeaturesManager;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.checkout.models.CheckoutFeatureType;
import com.raldeno.checkout.utils.payments.SupportedPaymentMethods;
import com.raldeno.checkout.utils.payments.WeChatHelper;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentsDataSource extends BaseCheckoutDataSource<PaymentsCallback> {

    public static final String APP_PAYMENT_OPTION = "APP";
    private List<FFTabPaymentMethod> tabPaymentMethods;
    private boolean dataLoaded = false;

    /**
     * Nothing runs until the Single is subscribed. The list it emits is the same list
     * getTabPaymentMethods returns afterwards.
     */
    public Single<List<FFTabPaymentMethod>> loadAvailablePayments(final Context context) {
        return Observable.fromIterable(CheckoutManager.getInstance().getCountryPaymentMethods())
                .filter(paymentMethod -> isMethodAvailable(context, paymentMethod))
                .toList()
                .map(this::buildTabPaymentMethods);
    }

    /**
     * Credit cards always pass. Customer-account and local methods pass unless they are WeChat or
     * UnionPay and fail that method's extra checks. Every other type is rejected.
     */
    private boolean isMethodAvailable(Context context, PaymentMethod paymentMethod) throws Exception {
        PaymentMethod.PaymentMethodType paymentType = paymentMethod.getType();

        if (paymentType == PaymentMethod.PaymentMethodType.CREDIT_CARD) {
            return true;
        }

        if (paymentMethod.getType() == PaymentMethod.PaymentMethodType.CUSTOMER_ACCOUNT
                || paymentMethod.getType() == PaymentMethod.PaymentMethodType.LOCAL_PAYMENT) {

            SupportedPaymentMethods paymentSupportedMethod = SupportedPaymentMethods.getSupportedMethodByCode(paymentMethod.getCode());

            if (paymentSupportedMethod == SupportedPaymentMethods.WECHAT) {

                // WeChat needs the helper to report support on this device, and the method must
                // also offer the APP payment option.
                boolean fulfillsRequirements = WeChatHelper.getInstance(context).isSupported();

                return fulfillsRequirements && hasAppPaymentOption(paymentMethod);

            } else if (paymentSupportedMethod == SupportedPaymentMethods.UNION_PAY) {

                // UnionPay is not offered on API levels 21 to 23
                boolean fulfillsRequirements =
                        !(Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ||
                                Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 ||
                                Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
                                && CheckoutFeaturesManager.getInstance(context).isFeatureEnabled(CheckoutFeatureType.UNION_PAY);

                // The UnionPay requirement is combined with the APP payment option check, the same
                // way as for WeChat.
                return fulfillsRequirements && hasAppPaymentOption(paymentMethod);
            }

            return true;
        }

        return false;
    }

    private List buildTabPaymentMethods(List availablePaymentMethods) throws Exception {

        Map<SupportedPaymentMethods, FFTabPaymentMethod> tabsMap = new HashMap<>();
        FFTabPaymentMethod ffTabPaymentMethod;

        // Keys are supported methods, so all credit cards collapse into one CREDIT_CARD tab
        // holding the last card method listed. For example, card methods X then Y give one tab
        // built from Y. Two other methods that map to the same supported method also keep only the
        // last one.
        for (PaymentMethod payment : (List<PaymentMethod>) availablePaymentMethods) {
            if (payment.getType() == PaymentMethod.PaymentMethodType.CREDIT_CARD) {
                tabsMap.put(SupportedPaymentMethods.CREDIT_CARD, new FFTabPaymentMethod(SupportedPaymentMethods.CREDIT_CARD, payment));
            } else {
                SupportedPaymentMethods supportedMethod = SupportedPaymentMethods.getSupportedMethodByCode(payment.getCode());
                ffTabPaymentMethod = new FFTabPaymentMethod(supportedMethod, payment);
                tabsMap.put(supportedMethod, ffTabPaymentMethod);
            }
        }

        // The map's order is arbitrary, so the comparator alone decides the tab order.
        tabPaymentMethods = new ArrayList<>(tabsMap.values());
        Collections.sort(tabPaymentMethods, new TabPaymentComparator());
        dataLoaded = true;
        return tabPaymentMethods;
    }

    /**
     * Checks for an exact, case-sensitive match of APP among the method's payment options.
     */
    private boolean hasAppPaymentOption(PaymentMethod paymentMethod) {

        for (String paymentOption : paymentMethod.getPaymentOptions()) {
            if (paymentOption.equals(APP_PAYMENT_OPTION)) {
                return true;
            }
        }

        return false;
    }

    public List<FFTabPaymentMethod> getTabPaymentMethods() {
        return tabPaymentMethods;
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }
}
