/*
 * Starts a UnionPay checkout through the UPPayAssistEx SDK and turns the SDK's reply into the
 * success, failure and cancel callbacks of ExternalPaymentHelper. requestPayment first passes the
 * payment to the superclass, then reads the transaction number from the "tn" entry of the
 * payment's confirmation redirect post values and starts the SDK in production or test merchant
 * mode. When the SDK returns, its Intent must be passed to onActivityResult, which accepts a
 * reported success only if result_data contains that same transaction number. One lazily created
 * instance is shared.
 */
package com.raldeno.checkout.utils.payments;

import android.app.Activity;
import android.content.Intent;

import com.raldeno.checkout.data.models.guards.CheckoutFeatureType;
import com.raldeno.checkout.ui.debug.CheckoutFeaturesManager;
import com.raldeno.paymentsapi.models.payments.Payment;
import com.unionpay.UPPayAssistEx;

public class UnionPayHelper extends ExternalPaymentHelper {

    /**
     * Marked volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private volatile static UnionPayHelper instance;

    private UnionPayHelper() {
    }

    public static UnionPayHelper getInstance() {
        if (instance == null) {
            synchronized (UnionPayHelper.class) {
                if (instance == null) {
                    instance = new UnionPayHelper();
                }
            }
        }

        return instance;
    }

    public void onActivityResult(Intent data) {
        /*************************************************
         * 解析银联返回的交互信息
         *
         *************************************************/
        if (data == null || data.getExtras() == null) {
            return;
        }

        String payResult = data.getExtras().getString("pay_result");
        if (payResult == null) {
            return;
        }

        // Matching ignores case; any pay_result other than success, fail or cancel triggers no
        // callback.
        if (payResult.equalsIgnoreCase("success")) {

            String result = null;
            // A success with no result_data extra triggers no callback at all.
            if (data.hasExtra("result_data")) {
                result = data.getExtras().getString("result_data");

                if (hasMatchingTransactionNumber(result)) {
                    onPaymentSucceed();
                } else {
                    onPaymentFail();
                }
            }
        } else if (payResult.equalsIgnoreCase("fail")) {
            onPaymentFail();
        } else if (payResult.equalsIgnoreCase("cancel")) {
            onPaymentCancel();
        }
    }


    /**
     * Treats the data as key=value pairs joined by '&' and matches on any value, not a particular
     * key; "tn=123&x=y" matches when the transaction number is "123".
     */
    private boolean hasMatchingTransactionNumber(String data) {
        if (data != null && payment != null) {
            String[] params = data.split("&");
            for (String p : params) {
                String[] tuple = p.split("=");
                if (tuple[1].equalsIgnoreCase(getTransactionNumber())) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean requestPayment(Activity activity, Payment internalPayment) {
        super.requestPayment(activity, internalPayment);
        // Stays false unless post values exist, a transaction number is found and startPay returns
        // 0.
        boolean result = false;

        if (internalPayment.getConfirmationRedirectUrlPostValues() != null) {
            String tn = getTransactionNumber();
            if (tn != null) {

                UPPayAssistEx.startPayFromBrowser(activity, tn, "01");

                // "00" is the production mode, "01" the test mode
                String merchantMode = "00";
                // The UnionPay test-account feature flag switches the SDK call to test mode.
                if (CheckoutFeaturesManager.getInstance(activity).isFeatureEnabled(CheckoutFeatureType.UNION_PAY_TEST_ACCOUNT)) {
                    merchantMode = "01";
                }

                int startPayRet = UPPayAssistEx.startPay(activity, null, null, tn, merchantMode);
                if (startPayRet == 0) {
                    result = true;
                }

            }
        }
        return result;
    }

    /**
     * Gives "" instead of null when there is no payment or no post values; the "tn" entry itself
     * can still be null, which requestPayment checks.
     */
    private String getTransactionNumber() {
        if (payment != null && payment.getConfirmationRedirectUrlPostValues() != null) {
            return (String) payment.getConfirmationRedirectUrlPostValues().get("tn");
        } else {
            return "";
        }
    }

    @Override
    public boolean isSupported() {
        // Reports UnionPay as available in every case.
        return true;
    }
}
