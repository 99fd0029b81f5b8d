/*
 * Creates stylist view holders for a recycler list and pairs each bound StylistView with its
 * loaded products. bindItem registers a view under its widget's productIds key, and bindWidget
 * stores the products under the same key. Either one may come first, so both call dataCallback,
 * which updates a view only once both the view and its products are present. hideStylist collapses
 * a registered view until the next dataCallback for that key. Both maps are keyed by the
 * productIds string, so widgets that share a key share one entry.
 */
package com.raldeno.homeslice.views.stylist

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect

import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appservice.models.GenderType
import com.raldeno.homeslice.fragments.OnHomeClickAction
import com.raldeno.homeslice.models.StylistWidget
import com.raldeno.pandakit.recommendation.ProductDetail

class StylistProvider(
    private val homeClickAction: OnHomeClickAction,
    private val rootRect: State<Rect?>,
    private val resetKey: State<Int>
) : ViewHolderProvider<StylistWidget> {

    // Bound stylist views, keyed by the product ids of their widget.
    private val views = mutableMapOf<String, StylistView>()
    /**
     * Filled by bindWidget, where a null items list is stored as an empty list so the view still
     * gets an update.
     */
    private val productsByKey = mutableMapOf<String, List<ProductDetail>>()

    // Triggered when the products of a widget are loaded: shows the matching view
    // and hands the products to it.
    var dataCallback: (String, GenderType?) -> Unit = { widgetKey, gender ->
        views[widgetKey]?.let { view ->
            if (view.visibility != View.VISIBLE) {
                // Reverses the collapse done by hideStylist by restoring the WRAP_CONTENT height
                // set at creation.
                view.visibility = View.VISIBLE
                view.layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            }
            productsByKey[widgetKey]?.let { view.updateList(it, rootRect, resetKey, gender) }
        }
    }

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<StylistWidget> {
        val stylistView = StylistView(parent.context)
        stylistView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
        return StylistViewHolder(stylistView)
    }

    override fun isForItem(item: Any?): Boolean = item is StylistWidget

    /**
     * The argument must be the widget's productIds string; keys with no registered view are
     * ignored.
     */
    fun hideStylist(productIds: String) {
        views[productIds]?.let {
            it.visibility = View.GONE
            it.layoutParams?.height = 0
        }
    }

    fun bindWidget(stylistWidget: StylistWidget?) {
        val gender = stylistWidget?.gender
        // A widget with null productIds stores nothing and triggers no callback.
        stylistWidget?.productIds?.let {
            productsByKey[it] = stylistWidget.items ?: emptyList()
            dataCallback(it, gender)
        }
    }

    inner class StylistViewHolder(view: View) : BaseViewHolder<StylistWidget>(view) {
        override fun bindItem(view: View, item: StylistWidget?, position: Int) {
            if (view is StylistView && item != null) {
                // A recycled holder overwrites the entry for the new key, and entries are never
                // removed from the map.
                item.productIds?.let { views[it] = view }
                item.productIds?.let {
                    // Pushes any products already loaded for this key; if none are stored yet, the
                    // later bindWidget call delivers them.
                    dataCallback(it, item.gender)
                }

                // Runs after dataCallback, so the products list is handed to the view before the
                // widget itself is bound.
                view.bind(item, homeClickAction)
            }
        }
    }
}
