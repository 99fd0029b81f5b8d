/*
 * Combines a title, two content text lines, a card image and a horizontal product list into one
 * LinearLayout. Its properties read and write the bound views directly. adapter casts the list's
 * adapter to ProductsAdapter, so one must be assigned before submitItems or updateProductState is
 * called.
 */
package com.raldeno.homeslice.views.preorder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.R
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.homeslice.adapters.ProductsAdapter
import com.raldeno.homeslice.databinding.ViewPreorderBinding
import com.raldeno.homeslice.views.recycleview.MarginItemDecoration
import com.raldeno.pandakit.recommendation.ProductDetail

class PreOrderView(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this LinearLayout.
     */
    internal var binding: ViewPreorderBinding = ViewPreorderBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.preorderList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Adds a gap of the spacing_S dimension between products.
            addItemDecoration(MarginItemDecoration(dimen(R.dimen.spacing_S)))
        }
    }

    var image: ImageView = binding.ivCardItem

    var title: String?
        get() = binding.tvTitle.text.toString()
        set(value) {
            binding.tvTitle.text = value
        }

    var contentTitle: String?
        get() = binding.contentTitle.text.toString()
        set(value) {
            binding.contentTitle.text = value
        }

    var contentSubTitle: String?
        get() = binding.contentSubtitle.text.toString()
        set(value) {
            binding.contentSubtitle.text = value
        }

    /** Submit item to adapter list */
    fun submitItems(items: List<ProductDetail>) {
        adapter.submitList(items)
    }

    /**
     * The getter's cast throws if no adapter, or one of another type, has been set.
     */
    var adapter: ProductsAdapter
        get() = binding.preorderList.adapter as ProductsAdapter
        set(value) {
            binding.preorderList.adapter = value
        }

    fun updateProductState(
        productId: String, wishListId: String?, isFavorite: Boolean
    ) {
        // Matching products change in place, so notifyItemChanged is what redraws them.
        adapter.currentList.forEachIndexed { position, product ->
            if (product.summary?.id == productId) {
                // Every product with the matching id is updated, not just the first; products
                // without a summary never match.
                product.isFavorite = isFavorite
                product.wishListId = wishListId
                adapter.notifyItemChanged(position)
            }
        }
    }
}
