/*
 * Shared string keys: campaign names appended by the debug flags, keys read from the debug
 * settings store, and the name of the benefits request header.
 */
package com.raldeno.data.repositories.benefits

const val CAMPAIGN_SALES = "sale"
const val CAMPAIGN_PRIVATE_SALES = "private-sale"
const val CAMPAIGN_VIP_PRIVATE_SALES = "vip-private-sale"
const val RESTRICTED_BRANDS = "restricted-brands"

/**
 * Keys that userBenefitsString looks up in the debug settings store.
 */
const val DEBUG_CUSTOM_BENEFITS = "customCoremediaBenefits"
const val DEBUG_USE_CUSTOM_BENEFITS = "useCustomCoremediaBenefits"
const val DEBUG_SALES_BENEFITS = "useSalesBenefits"
const val DEBUG_PRIVATE_SALE_BENEFITS = "usePrivateSaleBenefits"
const val DEBUG_VIP_PRIVATE_SALE_BENEFITS = "useVIPPrivateSaleBenefits"
const val DEBUG_RESTRICTED_BRAND_BENEFIT = "useRestrictedBrandBenefit"

/**
 * Header that carries the value produced by encodeBenefits.
 */
const val FF_BENEFITS_HEADER_NAME = "X-FFBenefits"
