package com.raldeno.loyaltyslice.models

/** The title row above the exclusive brands of the bottom sheet. */
class BrandsHeaderUIModel : BottomSheetUIModel()
