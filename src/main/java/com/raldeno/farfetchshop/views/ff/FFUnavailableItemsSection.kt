/*
 * Builds a collapsible section of bag item rows. setItems clears the container, adds one
 * FFBagItemUnavailableView per item wired to the caller's Listener, and sets the bulk wishlist and
 * delete buttons. A tap on the header toggles the content. updateHeader writes the current row
 * count into the title and hides the whole section once no rows remain. removeItem drops one row
 * found by its tag and then refreshes the header, so rows exist only after setItems has run.
 */
package com.raldeno.farfetchshop.views.ff

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.raldeno.core.images.ImageLoader
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.managers.LocalizationManager
import com.raldeno.sdk.models.checkout.BagItem

class FFUnavailableItemsSection : LinearLayout {
    private val arrowIcon: android.widget.ImageView get() = findViewById(R.id.arrowIcon)
    private val deleteAllButton: android.widget.Button get() = findViewById(R.id.deleteAllButton)
    private val headerView: LinearLayout get() = findViewById(R.id.headerView)
    private val itemsContainer: LinearLayout get() = findViewById(R.id.itemsContainer)
    private val moveAllToWishlistButton: android.widget.Button get() = findViewById(R.id.moveAllToWishlistButton)
    private val sectionContent: LinearLayout get() = findViewById(R.id.sectionContent)
    private val sectionTitle: android.widget.TextView get() = findViewById(R.id.sectionTitle)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.unavailable_items_section, this, true)

        // The toggle reads the content's current visibility, so no separate expanded flag is kept.
        // Anything other than VISIBLE counts as collapsed, and a tap then opens it.
        headerView.setOnClickListener { setExpanded(!(sectionContent.visibility == View.VISIBLE)) }
    }

    private fun setExpanded(expanded: Boolean) {

        if (expanded) {
            arrowIcon.setBackgroundResource(R.drawable.ffb_ic_expanded_arrow)
            sectionContent.visibility = View.VISIBLE
        } else {
            arrowIcon.setBackgroundResource(R.drawable.ffb_ic_collapse_arrow_black_24)
            sectionContent.visibility = View.GONE
        }
    }

    fun setItems(itemsList: List<BagItem>, imageLoader: ImageLoader, listener: Listener) {
        itemsContainer.removeAllViews()

        // An empty list only clears the rows. The section is not expanded, and updateHeader then
        // hides it with a count of 0.
        if (itemsList.isNotEmpty()) {
            setExpanded(true)

            itemsList.forEach {bagItem ->
                FFBagItemUnavailableView(context).also { itemView ->
                    itemView.setOnClickListener { listener.onItemSelected(itemView, bagItem) }
                    itemView.setup(bagItem, imageLoader, LocalizationManager.getInstance())

                    // Each row action wraps its single item in a one-element list, so the same
                    // Listener methods serve both single-row and bulk actions.
                    itemView.setRemoveItemClickListener(object : FFBagItemView.Listener {
                        override fun onWishlistSelected() {
                            listener.onWishlistSelected(listOf(bagItem))
                        }

                        override fun onDeleteSelected() {
                            listener.onDeleteSelected(listOf(bagItem))
                        }
                    })

                    itemsContainer.addView(itemView)
                }
            }
        }

        // Both bulk buttons pass the list given to this call. Each new setItems call replaces
        // these handlers.
        moveAllToWishlistButton.setOnClickListener { listener.onWishlistSelected(itemsList) }

        deleteAllButton.setOnClickListener { listener.onDeleteSelected(itemsList) }

        updateHeader()
    }

    /**
     * An unknown id finds no view and leaves the rows unchanged. The header is refreshed either
     * way, so removing the last row hides the section.
     */
    fun removeItem(bagItemId: Int) {
        val itemView = getItemViewById(bagItemId)

        itemView?.let {
            itemsContainer.removeView(itemView)
        }

        updateHeader()
    }

    private fun updateHeader() {
        val itemsCount = itemsContainer.childCount

        sectionTitle.text = context.getString(R.string.bag_unavailable_items_header, itemsCount.toString())

        // For example, with three rows the title is formatted with "3". After all three are
        // removed the count is 0 and the whole section becomes GONE.
        visibility = if (itemsCount > 0) View.VISIBLE else View.GONE
    }

    fun getItemViewById(bagItemId: Int): FFBagItemView? {
        return itemsContainer.findViewWithTag(bagItemId)
    }

    interface Listener {
        fun onWishlistSelected(bagItems: List<BagItem>)
        fun onDeleteSelected(bagItems: List<BagItem>)
        fun onItemSelected(itemView: FFBagItemUnavailableView, bagItem: BagItem)
    }
}
