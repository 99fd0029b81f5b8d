package com.raldeno.listingslice.filter.models

import androidx.annotation.ColorRes
import com.raldeno.listingslice.R

/** Text colour of a brand row: available brands in the main text colour, others greyed out. */
@ColorRes
fun getBrandItemTextColorId(isAvailable: Boolean): Int = if (isAvailable) R.color.text1 else R.color.text4
