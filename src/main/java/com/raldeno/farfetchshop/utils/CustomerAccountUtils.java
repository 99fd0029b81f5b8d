/*
 * Looks up the icon and label resources for non-card payment codes such as PayPal, Alipay, Boleto
 * and WeChat. Both maps use lowercase keys, and each getter lowercases its input with the default
 * locale before looking it up, returning 0 when nothing matches. "alipay" and "alipaywap" share
 * the same icon and label.
 */
package com.raldeno.farfetchshop.utils;

import com.raldeno.farfetchshop.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CustomerAccountUtils {
    private static final Map<String, Integer> iconResByCode = new HashMap<>();
    private static final Map<String, Integer> labelResByCode = new HashMap<>();

    static {
        iconResByCode.put("paypalexp", R.drawable.checkout_paypal_logo);
        iconResByCode.put("alipay", R.drawable.checkout_ali_pay_logo);
        iconResByCode.put("alipaywap", R.drawable.checkout_ali_pay_logo);
        iconResByCode.put("boleto", R.drawable.checkout_boleto_selected);
        iconResByCode.put("wechat", R.drawable.checkout_we_chat_selected);

        labelResByCode.put("paypalexp", R.string.checkout_paypal_label);
        labelResByCode.put("alipay", R.string.checkout_alipay_label);
        labelResByCode.put("alipaywap", R.string.checkout_alipay_label);
        labelResByCode.put("boleto", R.string.checkout_boleto_label);
        labelResByCode.put("wechat", R.string.checkout_wechat_label);
    }

    public static int getIconRes(String code) {
        // Makes the lookup case-insensitive: "PayPalExp" becomes "paypalexp" and finds the logo. A
        // null code throws NullPointerException at toLowerCase.
        Integer iconRes = iconResByCode.get(code.toLowerCase(Locale.getDefault()));
        return iconRes != null ? iconRes : 0;
    }

    public static int getLabelRes(String code) {
        Integer labelRes = labelResByCode.get(code.toLowerCase(Locale.getDefault()));
        return labelRes != null ? labelRes : 0;
    }
}
