package com.raldeno.loyaltyslice.models

/** A module of the loyalty center's bottom sheet; [originalIndex] is its place among the sheet's items. */
abstract class BottomSheetUIModel {
    var originalIndex: Int = 0
}
