/*
 * Turns the checkout's available payment methods into the app's own list of supported methods for
 * the payment screen. getSupportedPaymentMethods reads the methods held by the CheckoutManager
 * singleton, maps each recognised one to a SupportedPaymentMethods value and drops the rest.
 * Results pass through a HashSet, so a method offered twice shows once, and the final order comes
 * only from PaymentMethodComparator.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.farfetchshop.datasources.callbacks.PaymentsCallback;
import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.farfetchshop.managers.WeChatManager;
import com.raldeno.farfetchshop.utils.SupportedPaymentMethods;
import com.raldeno.farfetchshop.utils.comparators.PaymentMethodComparator;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PaymentsDataSource extends BaseCheckoutDataSource<PaymentsCallback> {
    public List<SupportedPaymentMethods> getSupportedPaymentMethods() {
        Collection<PaymentMethod> paymentMethods = CheckoutManager.getInstance().getPaymentMethods();
        Set<SupportedPaymentMethods> supportedPaymentMethods = new HashSet<>();
        for (PaymentMethod paymentMethod : paymentMethods) {
            // Cards match on type alone; every other supported method is matched on its code,
            // compared case-insensitively, and only when its type is customer account or local
            // payment.
            if (paymentMethod.getType() == PaymentMethod.PaymentMethodType.CREDIT_CARD) {
                supportedPaymentMethods.add(SupportedPaymentMethods.CREDIT_CARD);
            } else if (paymentMethod.getType() == PaymentMethod.PaymentMethodType.CUSTOMER_ACCOUNT ||
                    paymentMethod.getType() == PaymentMethod.PaymentMethodType.LOCAL_PAYMENT) {
                if (paymentMethod.getCode().equalsIgnoreCase(SupportedPaymentMethods.PAYPAL.getCode())) {
                    supportedPaymentMethods.add(SupportedPaymentMethods.PAYPAL);
                } else if (paymentMethod.getCode().equalsIgnoreCase(SupportedPaymentMethods.ALIPAY.getCode())) {
                    supportedPaymentMethods.add(SupportedPaymentMethods.ALIPAY);
                } else if (paymentMethod.getCode().equalsIgnoreCase(SupportedPaymentMethods.WECHAT.getCode())) {
                    // WeChat needs both device support from WeChatManager and an "APP" entry among
                    // the method's payment options; that option match is case-sensitive, and
                    // several "APP" entries still add a single value because of the set.
                    if (WeChatManager.getInstance().isWeChatSupported()) {
                        for (String paymentOption : paymentMethod.getPaymentOptions()) {
                            if (paymentOption.equals("APP")) {
                                supportedPaymentMethods.add(SupportedPaymentMethods.WECHAT);
                            }
                        }
                    }
                } else if (paymentMethod.getCode().equalsIgnoreCase(SupportedPaymentMethods.BOLETO.getCode())) {
                    supportedPaymentMethods.add(SupportedPaymentMethods.BOLETO);
                }
            }
        }

        // The set has no defined order, so sorting into a new list is what gives callers a stable
        // order between calls.
        List<SupportedPaymentMethods> supportedPaymentMethodsSorted = new ArrayList<>(supportedPaymentMethods);
        Collections.sort(supportedPaymentMethodsSorted, new PaymentMethodComparator());
        return supportedPaymentMethodsSorted;
    }
}
