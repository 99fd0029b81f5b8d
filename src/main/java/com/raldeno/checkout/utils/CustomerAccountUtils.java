/*
 * Maps payment-method codes to drawable and string resource ids for the account screens. Lookups
 * by payment-method id first resolve the code by searching the country's methods in the
 * PaymentsRepository singleton. Unknown codes and ids resolve to 0.
 */
package com.raldeno.checkout.utils;

import com.raldeno.checkout.R;
import com.raldeno.checkout.data.repositories.payments.PaymentsRepository;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CustomerAccountUtils {

    /**
     * Keys are lowercase, matching the lowercasing applied in the lookups. Both alipay codes share
     * one icon and one label.
     */
    private static final Map<String, Integer> drawableIdsByCode = new HashMap<>();
    private static final Map<String, Integer> stringIdsByCode = new HashMap<>();

    static {
        drawableIdsByCode.put("paypalexp", R.drawable.paypal);
        drawableIdsByCode.put("alipay", R.drawable.alipay);
        drawableIdsByCode.put("alipaywap", R.drawable.alipay);
        drawableIdsByCode.put("boleto", R.drawable.boleto);
        drawableIdsByCode.put("wechat", R.drawable.wechat);

        stringIdsByCode.put("paypalexp", R.string.ffcheckout_payment_method_paypal);
        stringIdsByCode.put("alipay", R.string.ffcheckout_payment_method_alipay);
        stringIdsByCode.put("alipaywap", R.string.ffcheckout_payment_method_alipay);
        stringIdsByCode.put("boleto", R.string.ffcheckout_payment_method_boleto);
        stringIdsByCode.put("wechat", R.string.ffcheckout_payment_method_wechat);
    }

    /**
     * Matches ids case-insensitively and returns the first match's code, or null when no country
     * method has that id.
     */
    public static String getCodeByPaymentMethodId(String id) {
        for (PaymentMethod paymentMethod : PaymentsRepository.getInstance().getCountryPaymentMethods())
            if (paymentMethod.getId().equalsIgnoreCase(id))
                return paymentMethod.getCode();

        return null;
    }

    public static int getDrawableId(String code) {
        // Unknown payment method ids resolve to a null code
        if (code == null)
            return 0;
        // The code is lowercased with the default locale before lookup, so "AliPayWap" finds the
        // alipaywap icon. A missing key returns 0.
        Integer id = drawableIdsByCode.get(code.toLowerCase(Locale.getDefault()));
        return id != null ? id : 0;
    }

    public static int getDrawableIdByPaymentMethodId(String id) {
        return getDrawableId(getCodeByPaymentMethodId(id));
    }

    /**
     * Same lookup as getDrawableId, but against the label map: null or unknown codes give 0.
     */
    public static int getStringId(String code) {
        if (code == null)
            return 0;
        Integer id = stringIdsByCode.get(code.toLowerCase(Locale.getDefault()));
        return id != null ? id : 0;
    }

    public static int getStringIdByPaymentMethodId(String id) {
        return getStringId(getCodeByPaymentMethodId(id));
    }
}
