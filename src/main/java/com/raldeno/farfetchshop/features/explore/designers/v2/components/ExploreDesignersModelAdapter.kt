/*
 * Shows brands in a sectioned list and updates that list with DiffUtil. bindContent fills one
 * DSListCell per brand. addAll, which submitList calls, diffs the held items against the new ones
 * with BrandDiffCallback and then replaces them.
 */
package com.raldeno.farfetchshop.features.explore.designers.v2.components

import androidx.recyclerview.widget.DiffUtil
import com.raldeno.branding.R
import com.raldeno.branding.ds.widgets.DSListCell
import com.raldeno.domainmodels.brand.Brand
import com.raldeno.farfetchshop.extensions.getColor
import com.raldeno.farfetchshop.extensions.getDimensionPixelSize
import com.raldeno.farfetchshop.features.refine.components.SectionRecyclerAdapter
import com.raldeno.farfetchshop.models.SectionRecyclerUIModel

class ExploreDesignersModelAdapter @JvmOverloads constructor(
    listener: SectionRecyclerAdapter.SectionRecyclerClickListener<Brand>,
    private val useNarrowMargins: Boolean = false
) : SectionRecyclerAdapter<Brand>(listener) {

    /**
     * Two rows are the same item when they are equal. Their content counts as unchanged when both
     * the brand name and id match, or when both section and sectionFirstLetter match.
     */
    class BrandDiffCallback internal constructor(
        private val oldBrands: List<SectionRecyclerUIModel<Brand>?>,
        private val newBrands: List<SectionRecyclerUIModel<Brand>?>
    ) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldBrand: SectionRecyclerUIModel<Brand>? = oldBrands[oldItemPosition]
            val newBrand: SectionRecyclerUIModel<Brand>? = newBrands[newItemPosition]
            return oldBrand == newBrand
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldBrand: SectionRecyclerUIModel<Brand>? = oldBrands[oldItemPosition]
            val newBrand: SectionRecyclerUIModel<Brand>? = newBrands[newItemPosition]

            // Rows without a brand compare a null name and a null id, so any two such rows count
            // as having the same content. A null entry in either list throws at the !!.
            return (oldBrand!!.content.takeIf { brand -> brand != null }?.name == newBrand!!.content.takeIf { brand -> brand != null }?.name &&
                    oldBrand.content.takeIf { brand -> brand != null }?.id == newBrand.content.takeIf { brand -> brand != null }?.id) ||
                    (oldBrand.section == newBrand!!.section &&
                            oldBrand.sectionFirstLetter == newBrand.sectionFirstLetter)
        }

        override fun getOldListSize(): Int = oldBrands.size

        override fun getNewListSize(): Int = newBrands.size

    }

    override fun bindContent(holder: ContentVH, item: Brand) {
        val cell: DSListCell = holder.dsListCell
        // Narrow margins put spacing_C16 on the start and end padding and zero on the top and
        // bottom.
        if (useNarrowMargins) {
            val margin = getDimensionPixelSize(R.dimen.spacing_C16)
            cell.setPaddingRelative(margin, 0, margin, 0)
        }
        cell.setCellText(item.name)
        if (item.isExclusive) {
            cell.setAuxiliaryTextColor(getColor(R.color.text2))
            cell.setAuxiliaryText(com.raldeno.farfetchshop.R.string.exclusive)
        } else {
            // The text is cleared because holders are recycled; a cell that last showed an
            // exclusive brand would otherwise keep that label.
            cell.setAuxiliaryText("")
        }
    }

    /** Replaces the shown brands, animating the difference. */
    fun submitList(items: List<SectionRecyclerUIModel<Brand>?>) = addAll(items)

    override fun addAll(collection: Collection<SectionRecyclerUIModel<Brand>?>) {
        // When the lists are equal, the diff is skipped and the adapter is left untouched.
        if (mItems != collection) {
            // The diff runs before mItems is cleared because the callback holds mItems itself
            // rather than a copy. A collection that is not a List fails the cast.
            val result: DiffUtil.DiffResult =
                DiffUtil.calculateDiff(BrandDiffCallback(mItems, collection as List<SectionRecyclerUIModel<Brand>?>))
            mItems!!.clear()
            mItems!!.addAll(collection)
            // Dispatching the result sends item-level change notifications rather than a full
            // refresh.
            result.dispatchUpdatesTo(this)
        }
    }
}
