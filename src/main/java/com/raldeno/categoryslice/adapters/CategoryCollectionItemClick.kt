package com.raldeno.categoryslice.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.categoryslice.common.CategoryPageActions
import com.raldeno.categoryslice.model.CategoryCollectionWidget
import com.raldeno.categoryslice.model.CategoryUIModel

/**
 * Handles item click events for CategoryCollectionWidget items.
 *
 * @property widget The CategoryCollectionWidget instance containing the items.
 * @property actions The CategoryPageActions callback for handling category and deep link navigation.
 * @property model The CategoryUIModel instance representing the current category.
 */
class CategoryCollectionItemClick(
    private val widget: CategoryCollectionWidget,
    private val actions: CategoryPageActions,
    private val model: CategoryUIModel
) : (RecyclerView, Int, View) -> Unit {

    /**
     * Lets this instance be passed wherever a (RecyclerView, Int, View) -> Unit click listener is
     * expected.
     */
    override fun invoke(recyclerView: RecyclerView, position: Int, view: View) {
        handleItemClick(recyclerView, position, view)
    }

    /**
     * Handles the click event for an item in the collection.
     * @param view The view that was clicked.
     * @param position The position of the item in the list.
     * @param recyclerView The RecyclerView containing the item.
     */
    fun handleItemClick(recyclerView: RecyclerView, position: Int, view: View) {
        // An out-of-range position is ignored, with no tracking and no navigation.
        val item = widget.items.getOrNull(position) ?: return
        // Reports the whole collection model, not the clicked item, with a 1-based position: item
        // 0 is reported as 1.
        actions.onCategoryClicked(model, position + 1)
        actions.deepLinkNavigate(item.deepLink, item.title, item.isExternal)
    }
}
