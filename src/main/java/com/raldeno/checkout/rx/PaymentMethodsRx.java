/*
 * Returns the payment methods available for an order as a Single list, passing a fixed false flag
 * to the payments API.
 */
package com.raldeno.checkout.rx;

import com.raldeno.paymentsapi.FFPaymentsAPI;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Single;

import java.util.List;

public class PaymentMethodsRx {
    public static Single<List<PaymentMethod>> getPaymentMethods(int orderId){
        return RxUtils.executeCallToSingle(FFPaymentsAPI.getInstance().getPaymentsApi().getAllPaymentMethods(false, orderId));
    }
}
