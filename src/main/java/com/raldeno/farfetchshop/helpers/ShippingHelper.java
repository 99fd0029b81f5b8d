/*
 * Builds styled shipping text for bag merchant groups from string resources, choosing between an
 * estimated-shipping message and a flat delivery fee label. Two static fields hold process-wide
 * state. flatRateShipping, set through setFlatRateShipping, decides the wording that
 * getMerchantGroupShippingText gives both label builders, so it must be set before they run to
 * take effect. Each setter also rewrites estimatedShippingValue through updateShippingValueText.
 */
package com.raldeno.farfetchshop.helpers;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.raldeno.branding.utils.FontUtils;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.models.MerchantGroup;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.FlagUtils;
import com.raldeno.sdk.models.checkout.BagItem;

public class ShippingHelper {
    /**
     * After either setter returns, this holds message text produced by updateShippingValueText
     * rather than the raw value passed in.
     */
    private static String estimatedShippingValue;
    /**
     * Defaults to false, so until setFlatRateShipping is called, every text uses the
     * estimated-shipping format.
     */
    private static boolean flatRateShipping;

    private static void updateShippingValueText(Context context) {
        

        if (!flatRateShipping) {
            estimatedShippingValue = String.format(context.getResources().getString(R.string.shipping_option_merchant_group_estimated), estimatedShippingValue);
        } else
            estimatedShippingValue = context.getResources().getString(R.string.flat_delivery_fee_label);
    }

    public static int getFlagForCountryId(int id) {
        return FlagUtils.getFlagNameForCountryId(id);
    }

    public static Spanned brazilShippingLabel(Context context, int taxesDutiesLabelRes, MerchantGroup<BagItem> merchantGroup) {
        // Shipping Label
        String shippingInfo = getMerchantGroupShippingText(context, merchantGroup);

        String originGroupPrefixString = context.getResources().getString(R.string.shipping_origin_group_label);
        SpannableString originGroupPrefix = new SpannableString(originGroupPrefixString);
        FontUtils.applyStyle(context, originGroupPrefix, R.style.M_Bold);

        String shippingFromString = context.getResources().getString(R.string.shipping_raldeno_partner_label) + " ";

        // Only the exact boutique_nacional resource id selects the national wording; any other
        // taxes label id gets the international one.
        if (taxesDutiesLabelRes == R.string.boutique_nacional) {
            shippingFromString += context.getResources().getString(R.string.shipping_national_group_label);
        } else {
            shippingFromString += context.getResources().getString(R.string.shipping_international_group_label);
        }

        SpannableStringBuilder sb = new SpannableStringBuilder();

        // The result reads: bold origin prefix, space, partner and group text, ". ", shipping
        // info, space, import-duties note. The prefix keeps its style because
        // SpannableStringBuilder copies spans on append.
        sb.append(originGroupPrefix)
                .append(" ")
                .append(shippingFromString)
                .append(". ")
                .append(shippingInfo)
                .append(" ")
                .append(context.getResources().getString(R.string.taxes_info_import_duties));

        return sb;
    }

    public static Spanned constructBagShippingText(Context context, String estimatedDelivery, MerchantGroup<BagItem> merchantGroup) {

        String shippingInfo = getMerchantGroupShippingText(context, merchantGroup);
        // The group's taxes label is used as a string resource id, so getString throws
        // Resources.NotFoundException if it is not a valid one.
        String taxesDutiesHeader = context.getResources().getString(merchantGroup.getTaxesDutiesLabel());

        String infoString = String.format(context.getResources().getString(R.string.shipping_option_merchant_group_info), estimatedDelivery, shippingInfo, taxesDutiesHeader);
        SpannableString info = new SpannableString(infoString);

        // Bold runs from 0 to the length of the one-shipment string, so it covers exactly that
        // many leading characters of the formatted info. For example, a 12-character one-shipment
        // string bolds the first 12 characters.
        int endBoldFontToStyle = context.getResources().getString(R.string.shipping_option_merchant_group_one_shipment).length();

        FontUtils.applyMBoldStyle(context, info, 0, endBoldFontToStyle);

        return info;
    }

    public static Spanned constructMerchantGroupHeaderText(Context context, String merchantGroupName, int groupNumber) {
        String headerTitleString = context.getResources().getString(R.string.merchant_group_header_title_format, groupNumber, merchantGroupName);
        SpannableString headerTitle = new SpannableString(headerTitleString);
        // The name is taken to end the formatted header. For a 20-character header with a
        // 6-character name, bold covers indices 14 to 20.
        int endBoldFontToStyle = headerTitleString.length();
        int startBoldFontToStyle = endBoldFontToStyle - merchantGroupName.length();
        FontUtils.applyMBoldStyle(context, headerTitle, startBoldFontToStyle, endBoldFontToStyle);
        return headerTitle;
    }

    private static String getMerchantGroupShippingText(Context context, MerchantGroup<BagItem> merchantGroup) {
        String shippingInfo;
        if (!ShippingHelper.flatRateShipping) {
            // Constants.AppPage.BAG is passed to the group's estimate, so bag-page wording is
            // requested whichever builder calls this.
            shippingInfo = String.format(context.getResources().getString(R.string.shipping_option_merchant_group_estimated), merchantGroup.getEstimatedShippingString(Constants.AppPage.BAG));
        } else
            shippingInfo = context.getResources().getString(R.string.flat_delivery_fee_label);

        return shippingInfo;
    }

    /**
     * Stores the value and then replaces it with the formatted message for the current mode; with
     * flat rate on, the given value is overwritten by the flat fee label.
     */
    public static void setEstimatedShippingValue(Context context, String estimatedShippingValue) {
        ShippingHelper.estimatedShippingValue = estimatedShippingValue;
        updateShippingValueText(context);
    }

    /**
     * Changing the flag also reformats estimatedShippingValue for the new mode.
     */
    public static void setFlatRateShipping(Context context, boolean flatRateShipping) {
        ShippingHelper.flatRateShipping = flatRateShipping;
        updateShippingValueText(context);
    }

}
