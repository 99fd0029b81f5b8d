/*
 * Shows fit notes and measurements as one size guide row. The adapter's binding goes through the
 * bindUIModel extension. On the first bind, that extension builds a vertical container of a
 * TextView and a MeasurementView inside the binding root, and later binds reuse it. The
 * two-argument bindUIModel first restores a stored size and unit choice onto the measurement
 * model, then draws with the one-argument form.
 */
package com.raldeno.productslice.adapter.size

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.productslice.R
import com.raldeno.productslice.databinding.ListItemMeasurementBinding
import com.raldeno.productslice.model.FittingAndMeasurementUIModel
import com.raldeno.productslice.ui.MeasurementView

/** The fit notes and measurements row of the size guide. */
class FittingAndMeasurementAdapter :
    ListAdapter<FittingAndMeasurementUIModel, FittingAndMeasurementAdapter.ViewHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ListItemMeasurementBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.binding.bindUIModel(getItem(position))

    class ViewHolder(val binding: ListItemMeasurementBinding) : RecyclerView.ViewHolder(binding.root)

    private object Diff : DiffUtil.ItemCallback<FittingAndMeasurementUIModel>() {
        // Any two items count as the same row, so a new list updates rows in place by position and
        // compares them only by contents.
        override fun areItemsTheSame(oldItem: FittingAndMeasurementUIModel, newItem: FittingAndMeasurementUIModel) = true
        override fun areContentsTheSame(oldItem: FittingAndMeasurementUIModel, newItem: FittingAndMeasurementUIModel) = oldItem == newItem
    }
}

/** Shows the fit notes under their label, then the measurements by size; a part the model lacks is hidden. */
fun ListItemMeasurementBinding.bindUIModel(model: FittingAndMeasurementUIModel) {
    // The container is reused when the root's first child is a LinearLayout; otherwise one is
    // built with the TextView at index 0 and the MeasurementView at index 1, the order the casts
    // below rely on.
    val content = root.getChildAt(0) as? LinearLayout ?: LinearLayout(root.context).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(context))
        addView(MeasurementView(context))
        root.addView(this)
    }
    (content.getChildAt(0) as TextView).apply {
        // With no fit notes the whole text is hidden, label included.
        isVisible = model.fittings.isNotEmpty()
        // The label is the first line and each note follows on its own line, e.g. notes ["Runs
        // small", "Stretchy"] give three lines.
        text = (listOf(localizedString(R.string.fitting_information_label)) + model.fittings).joinToString("\n")
    }
    (content.getChildAt(1) as MeasurementView).apply {
        // Shown only when a measurement exists and its shouldShowMeasurement is true; a null
        // measurement hides the view.
        isVisible = model.measurement?.shouldShowMeasurement == true
        // The model is set even when hidden, null included.
        measurementUIModel = model.measurement
    }
}

/** Binds [model] with the size and unit picked before, stored under its joined size names as (size index, unit index). */
fun ListItemMeasurementBinding.bindUIModel(model: FittingAndMeasurementUIModel, selections: Map<String, Pair<Int, Int>>) {
    // Without a measurement, no stored choice is restored.
    model.measurement?.let { measurement ->
        val sizes = measurement.measurementMap.keys.toList()
        // The key is the measurement map's size names joined by commas in key order, e.g. sizes S,
        // M, L give "S,M,L"; with no entry for that key, the model keeps its own selection.
        selections[sizes.joinToString(",")]?.let { (sizeIndex, unitIndex) ->
            sizes.getOrNull(sizeIndex)?.let { measurement.selectedSize = it }
            // A size index outside the list leaves the size unchanged, but the unit index is still
            // applied.
            measurement.selectedUnitIndex = unitIndex
        }
    }
    // Runs after the selection is set, so the MeasurementView draws with the restored size and
    // unit.
    bindUIModel(model)
}
