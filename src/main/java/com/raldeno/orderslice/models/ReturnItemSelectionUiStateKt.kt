/*
 * Maps a boutique info cell to a MerchantInfo, copying fields directly except countryId, which
 * becomes its string form.
 */
@file:JvmName("ReturnItemSelectionUiStateKt")

package com.raldeno.orderslice.models

import com.raldeno.pandakit.utils.MerchantInfo

internal val BoutiqueInfoCellModel.merchantInfo: MerchantInfo
    get() = MerchantInfo(
        merchantId = merchantId,
        merchantName = merchantName,
        countryId = countryId.toString(),
        countryName = countryName,
        isOwnedByTenant = isOwnedByTenant
    )
