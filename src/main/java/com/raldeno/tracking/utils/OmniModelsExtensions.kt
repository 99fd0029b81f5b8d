/*
 * Extensions that turn a size list into text of distinct scale or size IDs, find a size's
 * description, and map non-positive ints to null.
 */
package com.raldeno.tracking.utils

import com.raldeno.domainmodels.product.ProductSizeModel

/**
 * A null list reaches trim() as the text "null"; scales 17, 17, 3 give "[17, 3]".
 */
fun List<ProductSizeModel>?.getScales() =
    this?.map { size -> size.sizeAttr.scaleId }?.distinct().toString().trim()

/**
 * A null list gives "null", the same as getScales.
 */
fun List<ProductSizeModel>?.getSizes() =
    this?.map { size -> size.sizeAttr.sizeId }?.distinct().toString().trim()

/**
 * IDs that don't parse never match, and the first match wins. A null list or no match gives "".
 */
fun List<ProductSizeModel>?.getSizeDescription(sizeId: Int) =
    this?.map { size -> size.sizeAttr}
        ?.filter {s -> s.sizeId.toIntOrNull() == sizeId}
        ?.run { if(this.isNotEmpty()) this[0].sizeDescription else "" } ?: ""

/**
 * Both 0 and -3 give null, while 5 stays 5.
 */
fun Int.toNotInvalidInt() = this.let {
    if (it <= 0) null else it
}
