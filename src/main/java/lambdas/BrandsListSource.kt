/*
 * Turns a tap on a row of the gender sub-categories list into a navigation step: the category
 * comes from the fragment's adapter, and the fragment also supplies the gender, the data source
 * for the listing query and the navigation itself.
 */
package lambdas

import androidx.recyclerview.widget.RecyclerView
import com.raldeno.common.extensions.navigateTo
import com.raldeno.farfetchshop.features.explore.categories.ExploreSubCategoriesGenderFragment
import com.raldeno.farfetchshop.features.explore.categories.ExploreSubCategoriesGenderFragmentDirections
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter

/**
 * Taps on the exclusive sub-categories list: a category with children opens its own list, any
 * other opens the listing of its products.
 */
class BrandsListSource(
    private val fragment: ExploreSubCategoriesGenderFragment,
    @Suppress("unused") private val step: Int
) : FFBaseRecyclerAdapter.OnRecyclerItemClickListener {

    override fun onRecyclerItemClick(position: Int, viewHolder: RecyclerView.ViewHolder?) {
        // A position with no item ends the tap without navigating.
        val category = fragment.categoriesAdapter.getItem(position) ?: return
        val directions = if (category.hasSubCategories()) {
            ExploreSubCategoriesGenderFragmentDirections.openSubCategory(fragment.gender, category)
        } else {
            // A leaf category opens the product listing, titled by its title or, when that is
            // null, by its label.
            ExploreSubCategoriesGenderFragmentDirections.openPLP(
                category.title ?: category.label,
                fragment.dataSource.getSearchQueryForCategory(fragment.gender, category),
                null
            )
        }
        fragment.navigateTo(directions)
    }
}
