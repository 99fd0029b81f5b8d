package com.raldeno.loyaltyslice.models

import com.raldeno.appservice.brand.Brand

/** An exclusive brand row of the bottom sheet. */
data class BrandItemUIModel(val id: String, val name: String?, val image: String?) : BottomSheetUIModel() {
    companion object {
        fun from(brand: Brand) = BrandItemUIModel(brand.id, brand.name, brand.image)
    }
}
