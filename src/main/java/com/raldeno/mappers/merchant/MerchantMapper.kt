package com.raldeno.mappers.merchant

import com.raldeno.domainmodels.merchant.Merchant
import com.raldeno.domainmodels.product.ByAttribute
import com.raldeno.domainmodels.product.PreferedMerchant
import com.raldeno.mappers.address.toDomain
import com.raldeno.mappers.image.toDomain
import com.raldeno.mappers.variants.toDomain
import com.raldeno.sdk.models.merchants.MerchantDTO
import com.raldeno.sdk.models.products.PreferedMerchantDTO

/**
 * Scalar fields are copied as they are, while address and images go through their own mappers, so
 * any change there also changes every Merchant built here.
 */
fun MerchantDTO.toDomain(): Merchant {
    return Merchant(
        id = id,
        name = name,
        description = description,
        address = address.toDomain(),
        visible = visible,
        isOwnedByTenant = this.isOwnedByTenant,
        images = images.toDomain(),
    )
}

fun PreferedMerchantDTO.toDomain(): PreferedMerchant = PreferedMerchant(
    merchantId = this.merchantId,
    byAttributes = this.byAttributes.map {
        // Each ByAttribute takes its merchantId from the attribute DTO, not from the enclosing
        // preference, so nothing here forces the two ids to match.
        ByAttribute(
            merchantId = it.merchantId,
            type = it.type.toDomain(),
            value = it.value,
        )
    },
)
