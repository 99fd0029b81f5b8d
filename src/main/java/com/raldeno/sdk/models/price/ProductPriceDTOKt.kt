/*
 * Names the Java facade class ProductPriceDTOKt and holds one private constant, 31.
 */
@file:JvmName("ProductPriceDTOKt")

package com.raldeno.sdk.models.price

private const val PRIME = 31
