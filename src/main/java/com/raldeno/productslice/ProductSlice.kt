package com.raldeno.productslice

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.product.Product
import com.raldeno.appservice.search.FieldQuery
import com.raldeno.pandakit.utils.mWebUrl
import java.text.DecimalFormat
import java.util.UUID

/** Values and rules shared by the product pages. */
object ProductSlice {

    /** Sizes in the size guide show one decimal, e.g. "10.5". */
    val oneDecimalPointFormat = DecimalFormat("0.0")

    /** The web link of a product found by brand id and name, filled in that order. */
    val productLinkFormat: String = mWebUrl + "listing?brandId=%1\$s&keyword=%2\$s"

    /** Height of the add-to-bag bar at the bottom of the product page. */
    val bottomBarHeight: Dp = 64.dp

    /** The listing fields the product pages ask the search for. */
    val defaultFieldQuery: FieldQuery = FieldQuery.create()

    /** The gender of the product's first category with one; the selected gender otherwise. */
    fun genderOf(product: Product): GenderType =
        product.categories?.firstNotNullOfOrNull { it.gender } ?: accountRepo.selectedGender

    /** Gender for listings opened from the product: a unisex product keeps the selected gender. */
    fun getQueryGender(product: Product): GenderType =
        genderOf(product).takeIf { it != GenderType.UNISEX } ?: accountRepo.selectedGender

    /** A tracking id unique to this view of the product. */
    fun generateUtId(product: Product): String = "${product.id}-${UUID.randomUUID()}"
}
