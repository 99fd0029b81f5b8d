/*
 * Shows either one product measurement or one description line in a list row whose view is a
 * ComposeView. The holder creates that ComposeView itself and gives it full width with height set
 * by its content. Each bind call replaces the composed content, so a reused holder shows only what
 * the latest bind set.
 */
package com.raldeno.farfetchshop.features.sizeguide.components

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.domainmodels.image.Measurement
import com.raldeno.farfetchshop.utils.SizeUtils
import com.raldeno.farfetchshop.views.ff.FFProductSizeAndFitSection

class ProductSizeFitVH(parent: ViewGroup) : RecyclerView.ViewHolder(ComposeView(parent.context)) {

    init {
        itemView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun bind(
        measurement: Measurement,
        sizeUnit: FFProductSizeAndFitSection.SizePagerUnit,
    ) {
        val context = (itemView as ComposeView).context

        // Only CM gives a metric string; every other unit falls through to the imperial conversion
        // of the same unit and value.
        val formattedValue = when (sizeUnit) {
            FFProductSizeAndFitSection.SizePagerUnit.CM -> SizeUtils.convertToMetricsString(context, measurement.unit, measurement.value)
            else -> SizeUtils.convertToImperialString(context, measurement.unit, measurement.value)
        }

        (itemView as ComposeView).setContent {
            MeasurementSizeContent(measurement, formattedValue)
        }
    }

    fun bind(description: String, value: String?) {
        (itemView as ComposeView).setContent {
            DescriptionSizeContent(description, value)
        }
    }
}
