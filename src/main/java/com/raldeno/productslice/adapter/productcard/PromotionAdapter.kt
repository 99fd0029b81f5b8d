/*
 * Shows promotion models as rows, and ListAdapter diffs updates with PromotionDiff. Creating a row
 * inflates its layout, and binding passes the model to the holder.
 */
package com.raldeno.productslice.adapter.productcard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.raldeno.productslice.databinding.ListItemPromotionBinding
import com.raldeno.productslice.model.PromoUiModel

class PromotionAdapter : ListAdapter<PromoUiModel, PromotionViewHolder>(PromotionDiff) {
    override fun onBindViewHolder(holder: PromotionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionViewHolder {
        // Inflated unattached, since RecyclerView adds the row to the parent itself.
        val binding =
            ListItemPromotionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PromotionViewHolder(binding)
    }
}
