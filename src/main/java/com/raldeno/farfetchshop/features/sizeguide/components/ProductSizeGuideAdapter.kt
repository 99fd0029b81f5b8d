/*
 * Shows a list of size rows, each bound into an expandable cell that is built in code at full
 * width and wrapped height.
 */
package com.raldeno.farfetchshop.features.sizeguide.components

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.widgets.expandable.FFbSizeGuideExpandableCollapseCell

/** Size guide rows, one expandable cell per size, whose CTA adds that size to the bag. */
class ProductSizeGuideAdapter(
    private val items: List<AdapterSizeInformation>,
    private val addToBagListener: ProductSizeGuideViewHolder.AddToBagListener
) : RecyclerView.Adapter<ProductSizeGuideViewHolder>() {

    abstract class VH(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProductSizeGuideViewHolder(FFbSizeGuideExpandableCollapseCell(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: ProductSizeGuideViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // Set on every bind so a recycled cell reports its current item. The position is read at
        // tap time, not captured from position, so it matches where the row is when tapped.
        holder.view.actionView.setCtaListener {
            addToBagListener.addToBagFunction(item.productSizeModel, holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount() = items.size
}
