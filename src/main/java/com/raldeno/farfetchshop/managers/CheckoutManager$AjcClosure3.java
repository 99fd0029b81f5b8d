/*
 * Holds the arguments of one setDefaultPayment call for the tracking aspect. run unpacks the
 * stored state in the order CheckoutManager packs it, unboxes both flags, calls applyPayment with
 * the card, and returns null since nothing is produced.
 */
package com.raldeno.farfetchshop.managers;

import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CheckoutManager$AjcClosure3 extends AroundClosure {

    public CheckoutManager$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] obj = this.state;
        CheckoutManager.applyPayment((CheckoutManager) obj[0], (CreditCard) obj[1],
                Conversions.booleanValue(obj[2]),
                (PaymentMethod) obj[3],
                Conversions.booleanValue(obj[4]),
                (JoinPoint) obj[5]);
        return null;
    }
}
