/*
 * Maps a shipping service to its display label. Known types get a localized string resource, and
 * any other type falls back to the service's own name.
 */
package com.raldeno.checkout.utils;

import android.content.res.Resources;

import com.raldeno.checkout.R;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.sdk.models.shipping.ShippingServiceDTO;

public class ShippingHelper {

    /**
     * This method is responsible to return the correct name of the shipping service depending on the
     * service type and the country code
     *
     * @param resources
     * @param shippingServiceDTO
     */
    public static String getShippingServiceName(Resources resources, ShippingServiceDTO shippingServiceDTO) {
        // A null service yields an empty label instead of failing.
        if (shippingServiceDTO == null) {
            return "";
        } else if (shippingServiceDTO.getType().equals("SameDay")) {
            // SameDay and NinetyMinutes are matched case-sensitively, while Express and Standard
            // below ignore case; getType() must be non-null, since equals is called on it.
            return resources.getString(com.raldeno.checkout.R.string.ffcheckout_same_day_delivery_label);
        } else if (LocalizationData.getInstance().is90MDCountry()
                && shippingServiceDTO.getType().equals("NinetyMinutes")) {
            // NinetyMinutes gets this label only in a 90-minute delivery country. Elsewhere it
            // falls through to the checks below and, matching none, ends at getName().
            return resources.getString(com.raldeno.checkout.R.string.ffcheckout_delivery90m_dialog_title);
        } else if (shippingServiceDTO.getType().equalsIgnoreCase("Express")) {
            return resources.getString(com.raldeno.checkout.R.string.ffcheckout_express_shipping);
        } else if (shippingServiceDTO.getType().equalsIgnoreCase("Standard")) {
            return resources.getString(com.raldeno.checkout.R.string.ffcheckout_standard_shipping);
        } else {
            return shippingServiceDTO.getName();
        }
    }
}
