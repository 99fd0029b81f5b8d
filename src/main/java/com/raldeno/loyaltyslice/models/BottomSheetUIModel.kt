package com.raldeno.loyaltyslice.models

/** A module of the loyalty center's bottom sheet. */
interface BottomSheetUIModel
