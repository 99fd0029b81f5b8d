/*
 * Maps card-type codes to card-icon drawables and builds multi-line styled card summaries.
 * getCardIconResForMethod first turns a payment method id into its code using CheckoutManager's
 * payment methods, then looks up the icon; an unknown id or code yields 0. Saved tokens and
 * entered cards both pass through buildSummary, which writes the holder name, an optional
 * final-digits line and an expiry line.
 */
package com.raldeno.farfetchshop.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.paymentsapi.models.payments.CreditCard;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreditCardUtils {
    /**
     * Keys are uppercase and matched exactly, so "visa" finds nothing, unlike
     * CustomerAccountUtils, which lowercases its input.
     */
    private static final Map<String, Integer> cardIconResByCode = new HashMap<>();

    static {
        cardIconResByCode.put("AMEX", R.drawable.checkout_creditcard_amex);
        cardIconResByCode.put("DC", R.drawable.checkout_creditcard_diners_club);
        cardIconResByCode.put("DISCOVER", R.drawable.checkout_creditcard_discover);
        cardIconResByCode.put("DELTA", R.drawable.checkout_creditcard_delta);
        cardIconResByCode.put("ELO", R.drawable.checkout_creditcard_elo);
        cardIconResByCode.put("JCB", R.drawable.checkout_creditcard_jcb);
        cardIconResByCode.put("MAESTRO", R.drawable.checkout_creditcard_maestro);
        cardIconResByCode.put("MC", R.drawable.checkout_creditcard_master_card);
        cardIconResByCode.put("VISA", R.drawable.checkout_creditcard_visa);
        cardIconResByCode.put("UP", R.drawable.checkout_creditcard_union_pay);
    }

    public static int getCardIconResForMethod(String statedPaymentMethodId) {
        // If no method has this id the code is null, and HashMap.get(null) returns null, so the
        // result is 0.
        return getCardIconResForCode(getPaymentMethodCode(statedPaymentMethodId));
    }

    public static int getCardIconResForCode(String cardTypeCode) {
        Integer iconResId = cardIconResByCode.get(cardTypeCode);
        // 0 is never a valid Android resource id, so callers can treat it as "no icon".
        return iconResId != null ? iconResId : 0;
    }

    public static String getPaymentMethodCode(String statedPaymentMethodId) {
        String code = null;
        Collection<PaymentMethod> methods = CheckoutManager.getInstance().getPaymentMethods();

        // Returns the code of the first method whose id matches; with no match, the loop ends and
        // the null initial value is returned.
        for (PaymentMethod method : methods) {
            if (method.getId().equals(statedPaymentMethodId)) {
                return method.getCode();
            }
        }

        return code;
    }

    public static Spanned buildTokenSummary(Context context, PaymentToken token) {
        return buildSummary(context, token.getHolderName(), token.getCardLast4Numbers(), token.getExpiryMonth(), token.getExpiryYear());
    }

    public static Spanned buildCardSummary(Context context, CreditCard card) {
        // Keeps the last four characters when there are at least four, so "4111111111111111" gives
        // "1111", while "123" is kept whole.
        String last4Digits = card.getCardNumber().length() > 3 ? card.getCardNumber().substring(card.getCardNumber().length() - 4) : card.getCardNumber();
        return buildSummary(context, card.getCardName(), last4Digits, card.getCardExpiryMonth(), card.getCardExpiryYear());
    }

    private static Spanned buildSummary(Context context, String holderName, String last4Digits, int expiryMonth, int expiryYear) {
        SpannableStringBuilder cardDetails = new SpannableStringBuilder(holderName);
        // A null or empty value skips the final-digits line, so the summary drops to two lines.
        if (!TextUtils.isEmpty(last4Digits)) {
            cardDetails.append("\n").append(context.getString(R.string.checkout_body_finalDigits_field, last4Digits));
        }
        cardDetails.append("\n").append(context.getString(R.string.checkout_body_expiry_field));
        // Month and year are printed as plain integers with no zero padding, so month 3 shows as
        // "3", not "03".
        cardDetails.append(" ").append(String.valueOf(expiryMonth)).append("/").append(String.valueOf(expiryYear));
        // The span covers only the holder name at the start; INCLUSIVE_INCLUSIVE widens it if text
        // is later inserted at either edge.
        cardDetails.setSpan(new TypefaceSpan("sans-serif"), 0, holderName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return cardDetails;
    }
}
