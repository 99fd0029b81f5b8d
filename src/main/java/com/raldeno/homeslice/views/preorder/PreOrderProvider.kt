/*
 * Provides recycler holders for PreOrderWidget items, each drawn in a PreOrderView with its own
 * horizontal product list. The provider keeps two maps keyed by the widget's SearchFilter: the
 * view currently bound for that filter, and the last products passed to bindWidget. Both binding a
 * holder and calling bindWidget end in filterListener, so whichever happens second fills the list.
 * saveState and restoreState keep each list's scroll position under the filter's hashCode, and
 * hideViews collapses views matched by the string form of that hash.
 */
package com.raldeno.homeslice.views.preorder

import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.utils.setTextOrGone
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.homeslice.R
import com.raldeno.homeslice.adapters.ProductsAdapter
import com.raldeno.homeslice.analytics.ItemType
import com.raldeno.homeslice.analytics.ModuleType
import com.raldeno.homeslice.fragments.OnHomeClickAction
import com.raldeno.homeslice.models.PreOrderWidget
import com.raldeno.homeslice.models.parseDeepLink
import com.raldeno.pandakit.recommendation.ProductDetail

class PreOrderProvider(
    private val updateItemInWishList: (
        ProductDetail,
        itemType: ModuleType
    ) -> Unit,
    private val homeClickAction: OnHomeClickAction
) : ViewHolderProvider<PreOrderWidget> {

    /**
     * One view per filter. Rebinding a holder drops its view's previous entry before registering it
     * for the new filter.
     */
    private val viewsByFilter: MutableMap<SearchFilter, PreOrderView> = mutableMapOf()
    /**
     * Keeps the latest products per filter so a view bound later can still be filled by
     * filterListener.
     */
    private val itemsByFilter: MutableMap<SearchFilter, List<ProductDetail>> = mutableMapOf()

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<PreOrderWidget> {
        val view = PreOrderView(parent.context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Product clicks reach homeClickAction only when the adapter reports a PreOrderWidget;
            // other types are ignored.
            adapter = ProductsAdapter(updateItemInWishList, ModuleType.PRE_ORDER) { widget, itemType, position ->
                (widget as? PreOrderWidget)?.let {
                    homeClickAction.onHomeModuleClicked(it, itemType, position)
                }
            }
        }
        return PreOrderViewHolder(view, homeClickAction)
    }

    override fun accepts(data: Any?): Boolean {
        return data is PreOrderWidget
    }

    // Shows the view bound to the filter and submits the products cached for it
    var filterListener: (SearchFilter) -> Unit = {
        viewsByFilter[it]?.apply {
            // Undoes hideViews, which leaves the view GONE with zero height; without restoring
            // WRAP_CONTENT the view would stay collapsed.
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            itemsByFilter[it]?.let { list ->
                submitItems(list)
            }
        }
    }

    fun onWidgetClick(widget: PreOrderWidget) {
        widget.deepLink?.parseDeepLink(widget.subtitle)
    }

    internal fun saveState(): SparseArray<Parcelable> {
        val states = SparseArray<Parcelable>()
        viewsByFilter.forEach {
            // restoreState looks positions up under this same hashCode key.
            val state = it.key.hashCode()
            states.put(
                state,
                it.value.binding.preorderList.layoutManager?.onSaveInstanceState()
            )
        }
        return states
    }

    internal fun hideViews(searchFilterHash: String) {
        viewsByFilter.filterKeys {
            // Compares against the decimal string of the hash, e.g. a filter whose hashCode is -42
            // matches "-42".
            it.hashCode().toString() == searchFilterHash
        }.forEach {
            it.value.visibility = View.GONE
            it.value.layoutParams?.height = 0
        }
    }

    internal fun restoreState(states: SparseArray<Parcelable>) {
        viewsByFilter.forEach {
            // A filter with no saved entry yields null, which is passed on to
            // onRestoreInstanceState.
            val state = states.get(it.key.hashCode())
            it.value.binding.preorderList.layoutManager?.onRestoreInstanceState(state)
        }
    }

    internal fun bindWidget(widget: PreOrderWidget?) {
        widget?.let { widgetInfo ->
            widgetInfo.filter?.let { filter ->
                itemsByFilter[filter] = widgetInfo.products
                // If no view is registered for the filter yet, the products stay cached until a
                // holder binds one.
                filterListener(filter)
            }
        }
    }

    internal fun updateProductState(id: String, wishListId: String?, isFavourite: Boolean) {
        viewsByFilter.forEach {
            it.value.updateProductState(id, wishListId, isFavourite)
        }
    }

    inner class PreOrderViewHolder(
        itemView: View,
        private val homeClickAction: OnHomeClickAction
    ) : BaseViewHolder<PreOrderWidget>(itemView) {
        override fun onBindItem(itemView: View, item: PreOrderWidget?, position: Int) {
            if (itemView is PreOrderView && item != null) {
                itemView.apply {
                    viewsByFilter.values.removeAll { view -> view === this }
                    item.filter?.let {
                        viewsByFilter[it] = this
                    }
                    // Gives the adapter the widget so its click callback can hand it back to
                    // homeClickAction.
                    adapter.setWidget(item)

                    binding.tvTitle.setTextOrGone(item.title)

                    image.apply {
                        load(item.images?.lastOrNull()?.url)
                        foreground = drawable(R.color.ff_black_bg_10)
                        setOnClickListener {
                            this@PreOrderProvider.onWidgetClick(item)
                            // Image taps both open the deep link with the subtitle and report a
                            // TITLE click.
                            homeClickAction.onHomeModuleClicked(item, ItemType.TITLE)
                        }
                    }
                    contentTitle = item.subtitle
                    contentSubTitle = item.caption
                    item.filter?.let {
                        // Runs after registering the view, so the listener finds this view and
                        // fills it from itemsByFilter.
                        filterListener(it)
                    }
                }
            }
        }
    }
}
