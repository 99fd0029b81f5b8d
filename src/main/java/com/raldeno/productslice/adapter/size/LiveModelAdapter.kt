/*
 * Lists the models wearing the product. Each bind loads the photo, sets the title, writes the
 * measurements one per line and writes the worn size, hiding each part that has no data. Rows are
 * matched by image URL.
 */
package com.raldeno.productslice.adapter.size

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.product.LiveModel
import com.raldeno.productslice.R
import com.raldeno.productslice.databinding.LayoutModelInfoBinding

/** The model wearing the product: photo, measurements and the size worn. */
class LiveModelAdapter : ListAdapter<LiveModel, LiveModelAdapter.ViewHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutModelInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = getItem(position)
        holder.binding.apply {
            ivModel.load(model.imageUrl)
            tvModelInfoTitle.text = localizedString(R.string.model_measurements)
            // Null measurements become an empty list, which hides the measurement group.
            val measurements = model.measurements.orEmpty()
            groupModelMeasurement.isVisible = measurements.isNotEmpty()
            // Each line reads "name: value unit", e.g. "Height: 180 cm".
            tvModelMeasurement.text = measurements.joinToString("\n") { "${it.name}: ${it.value} ${it.unit}" }
            // A null or blank worn size hides the line; its text is still set, with an empty size.
            tvModelWearing.isVisible = !model.wearingSize.isNullOrBlank()
            tvModelWearing.text = "${localizedString(R.string.model_is_wearing_size)} ${model.wearingSize.orEmpty()}"
            // This row never shows fitting info.
            tvFittingInfo.isVisible = false
        }
    }

    class ViewHolder(val binding: LayoutModelInfoBinding) : RecyclerView.ViewHolder(binding.root)

    private object Diff : DiffUtil.ItemCallback<LiveModel>() {
        /**
         * Two models with the same image URL are the same row; any other field change redraws it.
         */
        override fun areItemsTheSame(oldItem: LiveModel, newItem: LiveModel) = oldItem.imageUrl == newItem.imageUrl
        override fun areContentsTheSame(oldItem: LiveModel, newItem: LiveModel) = oldItem == newItem
    }
}
