/*
 * Decides how a merchant's origin is shown on order screens. buildDisplayInfo asks
 * shouldHideMerchant whether to mask the merchant; that function reads name, merchant-ID and
 * brand-ID lists as JSON from the HIDE_MERCHANT feature toggle. buildDisplayInfo then picks the
 * merchant name, a region label or the country name and wraps it in the string for the given
 * channel. The merchantInfo extension turns a Merchant into the MerchantInfo these functions take.
 */
package com.raldeno.pandakit.utils

import android.text.SpannableString

import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.boldSpan
import com.raldeno.appkit.utils.colorsSpan
import com.raldeno.appservice.merchant.Merchant
import com.raldeno.pandakit.R
import com.raldeno.pandakit.repos.getFeatureToggleRepo
import com.squareup.moshi.Types

val Merchant.merchantInfo: MerchantInfo
    get() = MerchantInfo(
        merchantId = id,
        merchantName = name,
        countryId = address?.country?.id,
        countryName = address?.country?.name,
        isOwnedByTenant = isOwnedByTenant
    )

fun buildDisplayInfo(
    merchant: MerchantInfo,
    brandId: String?,
    channel: DisplayChannel
): DisplayInfo? {
    // Checkout skips the hiding rules. Only isOwnedByTenant picks the domestic or overseas text,
    // and countryId is always 999.
    if (channel == DisplayChannel.CHECKOUT) {
        return DisplayInfo(
            text = if (merchant.isOwnedByTenant == true) localizedString(
                R.string.pandakit_anonymous_item_comefrom_domestic
            ) else localizedString(R.string.pandakit_anonymous_item_comefrom_oversea),
            countryId = 999
        )
    }

    val (shouldHide, rule) = shouldHideMerchant(merchant.merchantId, brandId, merchant.merchantName)

    // Only the not-hidden branch can yield null, when both countryName and merchantName are null,
    // and then no DisplayInfo is built. Hidden merchants always get order 999. Otherwise,
    // countryName "France" with countryId "73" on ORDER_CONFIRM gives ("France", 73). ORDER_DETAIL
    // or a missing country name adds a leading space, and a non-numeric id falls back to 999.
    val (hideText, order) = when {
        shouldHide && rule == MatchedRule.NAME -> " ${merchant.merchantName.orEmpty()}" to 999
        shouldHide && rule == MatchedRule.ID -> when {
            merchant.countryId.isUK() -> " ${localizedString(R.string.pandakit_anonymous_uk)}" to 999
            merchant.countryId.isCN() -> " ${localizedString(R.string.pandakit_anonymous_china)}" to 999
            else -> " ${localizedString(R.string.pandakit_anonymous_restofworld)}" to 999
        }

        else -> {
            val country = merchant.countryName ?: merchant.merchantName
            country?.let {
                (if (channel == DisplayChannel.ORDER_DETAIL || merchant.countryName == null) {
                    " $it"
                } else it) to (merchant.countryId?.toIntOrNull() ?: 999)
            }
        }
    } ?: return null

    // CHECKOUT never reaches here. Any other channel not listed gets empty text but still a
    // DisplayInfo carrying its order.
    val displayText: CharSequence = when (channel) {
        DisplayChannel.ORDER_CANCEL,
        DisplayChannel.ORDER_CONFIRM -> SpannableString(
            localizedString(R.string.pandakit_anonymous_item_comefrom, hideText)
        )

        DisplayChannel.ORDER_RETURN_CONFIRM -> SpannableString(
            localizedString(R.string.pandakit_anonymous_return, hideText)
        )
        DisplayChannel.ORDER_DETAIL -> {
            SpannableString(
                localizedString(
                    R.string.pandakit_anonymous_item_comefrom,
                    hideText
                )
            ).setBoldSpan(hideText)
        }
        else -> ""
    }

    return DisplayInfo(displayText, order)
}

/**
 * A null receiver never matches, so it returns false.
 */
fun String?.isCN(): Boolean {
    return this == AdditionalInformation.COUNTRY_ID_CHINA
}

fun String?.isUK(): Boolean {
    return this == AdditionalInformation.COUNTRY_ID_UK
}

/**
 * Bolds and colours the first occurrence of boldText. The hideText passed in carries its leading
 * space, so the span covers that space too.
 */
fun CharSequence.setBoldSpan(boldText: String): CharSequence {
    val start = indexOf(boldText)
    return boldSpan(start, start + boldText.length)
        .colorsSpan(
            colorInt(R.color.text1),
            start,
            start + boldText.length
        )
}

/**
 * Returns whether to hide and which rule decided. A non-empty name list settles the result alone,
 * even when the name is absent from it. Otherwise hiding needs both ID lists to be non-empty, with
 * merchantId in one and brandId in the other. A disabled toggle or a missing option gives empty
 * lists, so the result is false to null. Malformed JSON makes fromJson throw, and nothing here
 * catches it.
 */
fun shouldHideMerchant(
    merchantId: String?,
    brandId: String?,
    merchantName: String?
): Pair<Boolean, MatchedRule?> {
    val feature = Feature.HIDE_MERCHANT
    val merchants = (if (feature.isEnabled()) {
        getFeatureToggleRepo().getOption(
            feature,
            AdditionalInformation.BundleMap.RALDENO_MERCHANT_NAMES
        )?.value?.let {
            moshi.adapter<List<String>>(
                Types.newParameterizedType(
                    List::class.java,
                    String::class.java
                )
            ).fromJson(it)
        }
    } else null) ?: emptyList()
    return if (merchants.isNotEmpty()) {
        // Matching merchant names take precedence over the merchant and brand ID lists
        merchants.contains(merchantName) to MatchedRule.NAME
    } else {
        val merchantList = (if (feature.isEnabled()) {
            getFeatureToggleRepo().getOption(
                feature,
                AdditionalInformation.BundleMap.MERCHANTS_TO_HIDE
            )?.value?.let {
                moshi.adapter<List<String>>(
                    Types.newParameterizedType(
                        List::class.java,
                        String::class.java
                    )
                ).fromJson(it)
            }
        } else null) ?: emptyList()
        val brandList = (if (feature.isEnabled()) {
            getFeatureToggleRepo().getOption(
                feature,
                AdditionalInformation.BundleMap.BRANDS_TO_HIDE
            )?.value?.let {
                moshi.adapter<List<String>>(
                    Types.newParameterizedType(
                        List::class.java,
                        String::class.java
                    )
                ).fromJson(it)
            }
        } else null) ?: emptyList()
        if (merchantList.isNotEmpty() && brandList.isNotEmpty()) {
            (merchantList.contains(merchantId) && brandList.contains(brandId)) to MatchedRule.ID
        } else {
            false to null
        }
    }
}

/**
 * Country IDs are compared as strings against MerchantInfo.countryId. The BundleMap keys name the
 * toggle options that hold the JSON lists.
 */
private object AdditionalInformation {
    const val COUNTRY_ID_UK = "215"
    const val COUNTRY_ID_CHINA = "42"

    object BundleMap {
        const val BRANDS_TO_HIDE = "BrandsToHide"
        const val MERCHANTS_TO_HIDE = "MerchantsToHide"
        const val RALDENO_MERCHANT_NAMES = "RaldenoMerchantNames"
    }
}
