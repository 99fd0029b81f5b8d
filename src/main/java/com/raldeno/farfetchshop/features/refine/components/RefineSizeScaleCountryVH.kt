/*
 * Holds one size-scale country chip, showing its flag image and country code. A click on the chip
 * hands the bound ScaleCountry to the lambda that the adapter passed in.
 */
package com.raldeno.farfetchshop.features.refine.components

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.data.model.ScaleCountry
import com.raldeno.farfetchshop.R

class RefineSizeScaleCountryVH(view: View, private val onCountrySizeScaleItemClick: (ScaleCountry) -> Unit) :
    RecyclerView.ViewHolder(view) {
    val chipLayout = view.findViewById<ConstraintLayout>(R.id.refine_size_scale_country_chip_viewholder)
    val flagIcon: ImageView = view.findViewById(R.id.icon_flag)
    val countryCodeText: TextView = view.findViewById(R.id.country_code)

    fun bind(country: ScaleCountry) {
        flagIcon.setImageResource(country.flagResId)
        countryCodeText.text = country.countryCode

        // The listener is set again on each bind, so a recycled chip reports the country it
        // currently shows.
        chipLayout.setOnClickListener {
            onCountrySizeScaleItemClick(country)
        }
    }
}
