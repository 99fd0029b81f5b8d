/*
 * Feeds ProductSizeFitVH rows: one per measurement, then a single "model is wearing" row when
 * modelSize is set. The three mutable properties are read on every count and bind. The adapter
 * raises no change notification when they are reassigned.
 */
package com.raldeno.farfetchshop.features.sizeguide.components

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.domainmodels.image.Measurement
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.views.ff.FFProductSizeAndFitSection

class ProductSizeListAdapter(
    var measurements: List<Measurement> = emptyList(),
    var sizeUnit: FFProductSizeAndFitSection.SizePagerUnit = FFProductSizeAndFitSection.SizePagerUnit.CM,
    var modelSize: String? = null
) : RecyclerView.Adapter<ProductSizeFitVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductSizeFitVH {
        return ProductSizeFitVH(parent)
    }

    override fun getItemCount(): Int {
        // For example, 3 measurements and a model size give 4 rows, and position 3 becomes the
        // description row.
        val descriptionCount = if (modelSize == null) 0 else 1
        return measurements.size + descriptionCount
    }

    override fun onBindViewHolder(holder: ProductSizeFitVH, position: Int) {
        if (position < measurements.size) {
            val measurement = measurements[position]
            holder.bind(measurement, sizeUnit)
        } else {
            val title = holder.itemView.context.getString(R.string.model_is_wearing_size)
            holder.bind(title, modelSize)
        }
    }
}
