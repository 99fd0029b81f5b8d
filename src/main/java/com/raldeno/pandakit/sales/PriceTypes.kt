/*
 * Works out the price types a user may shop from their active benefit codes. The other functions
 * only forward to the two properties, under distinct JVM names for Java callers.
 */
package com.raldeno.pandakit.sales

import com.raldeno.appservice.models.PriceType
import com.raldeno.appservice.user.AccountRepository

private const val PRIVATE_SALE_BENEFIT = "private-sale"
private const val VIP_PRIVATE_SALE_BENEFIT = "vip-private-sale"

/**
 * Price types the user may shop: full price and sale for everyone, private sales only with
 * the matching active benefit.
 */
val AccountRepository.defaultPriceTypes: Set<PriceType>
    get() {
        // Only benefits whose isActive is exactly true count, so a null flag counts as inactive,
        // and codes that are null are dropped. With no user the set is empty, and the result is
        // just FULL_PRICE and SALE.
        val codes = user?.benefits.orEmpty().filter { it.isActive == true }.mapNotNull { it.code }.toSet()
        // Example: the active codes {"vip-private-sale"} give {FULL_PRICE, SALE,
        // VIP_PRIVATE_SALE}, since holding the VIP benefit does not add PRIVATE_SALE.
        return buildSet {
            add(PriceType.FULL_PRICE)
            add(PriceType.SALE)
            if (PRIVATE_SALE_BENEFIT in codes) add(PriceType.PRIVATE_SALE)
            if (VIP_PRIVATE_SALE_BENEFIT in codes) add(PriceType.VIP_PRIVATE_SALE)
        }
    }

/** [defaultPriceTypes] without full price. */
val AccountRepository.salesPriceTypes: Set<PriceType>
    get() = defaultPriceTypes - PriceType.FULL_PRICE

@JvmName("defaultPriceTypesOf")
fun AccountRepository.getDefaultPriceTypes(): Set<PriceType> = defaultPriceTypes

@JvmName("defaultPriceTypesFor")
fun getDefaultPriceTypes(accountRepository: AccountRepository): Set<PriceType> = accountRepository.defaultPriceTypes

@JvmName("salesPriceTypesFor")
fun getSalesPriceTypes(accountRepository: AccountRepository): Set<PriceType> = accountRepository.salesPriceTypes
