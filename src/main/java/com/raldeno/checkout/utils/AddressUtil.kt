/*
 * Drops entries whose country LocalizationData reports as Brazil from address or country lists.
 * Each filter returns a new list that keeps the other entries in their original order.
 */
package com.raldeno.checkout.utils

import com.raldeno.checkout.data.models.config.LocalizationData
import com.raldeno.sdk.models.addresses.FlatAddress
import com.raldeno.sdk.models.geographic.Country

class AddressUtil {

    companion object {

        fun removeBrazilFromAddressList(addressList: List<FlatAddress>): List<FlatAddress> {
            return addressList.filterNot {
                // The two-letter code is lowercased before the check, and both filters do the
                // same.
                LocalizationData.getInstance().isBrazil(it.country.alpha2Code.toLowerCase())
            }
        }

        fun removeBrazilFromCountryList(countryList: List<Country>): List<Country> {
            return countryList.filterNot {
                LocalizationData.getInstance().isBrazil(it.alpha2Code.toLowerCase())
            }
        }

    }

}
