/*
 * One function type serves all callbacks of the exclusives screen. Each instance acts on the
 * fragment according to its fixed action and reads the fragment's data source for the gender and
 * the search queries.
 */
package v3

import com.raldeno.common.extensions.navigateTo
import com.raldeno.farfetchshop.features.explore.exclusive.ExploreExclusiveFragment
import com.raldeno.farfetchshop.features.explore.exclusive.ExploreExclusiveFragmentDirections
import com.raldeno.farfetchshop.features.explore.exclusive.uimodels.CellUIModel
import com.raldeno.farfetchshop.features.explore.exclusive.uimodels.ExclusiveCategoryUIModel
import com.raldeno.farfetchshop.features.explore.exclusive.uimodels.ExclusiveDesignerUIModel
import com.raldeno.farfetchshop.features.explore.exclusive.uimodels.ExclusiveSetsUIModel
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType

/**
 * Callbacks of the exclusives screen, told apart by [action]: 0 items loaded, 1 load failed,
 * 2 loading shown or hidden, 3 designer tapped, 4 category tapped, 5 exclusive set tapped.
 */
internal class ExclusiveFragmentCallback(
    private val fragment: ExploreExclusiveFragment,
    private val action: Int
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val dataSource = fragment.dataSource
        // An action outside 0 to 5 does nothing.
        when (action) {
            // Actions 0 and 2 cast the value directly, while actions 3 to 5 use as? and skip a
            // value of another type.
            0 -> fragment.exclusivesAdapter.setItems(value as List<CellUIModel>)
            1 -> fragment.showError("")
            2 -> fragment.showMainLoading(value as Boolean)
            // A designer opens the product listing under its title. The query is built from the
            // app gender, the designer id and whether the designer is exclusive, and the listing
            // is tracked as a designer listing.
            3 -> (value as? ExclusiveDesignerUIModel)?.let {
                val query = dataSource.getDesignerSearchQuery(dataSource.getAppGender(), it.id, it.isExclusive)
                fragment.navigateTo(
                    ExploreExclusiveFragmentDirections.openPLP(it.title, query, null)
                        .setTrackingReferenceType(ListingTrackingType.DESIGNER)
                )
            }
            // A category opens its sub-category list for the app gender.
            4 -> (value as? ExclusiveCategoryUIModel)?.let {
                fragment.navigateTo(ExploreExclusiveFragmentDirections.openSubCategory(dataSource.getAppGender(), it.shopCategory))
            }
            // An exclusive set opens a listing queried by its set id and tracked as sets.
            5 -> (value as? ExclusiveSetsUIModel)?.let {
                fragment.navigateTo(
                    ExploreExclusiveFragmentDirections.openPLP(it.title, dataSource.getPremiumSearchQuery(it.exclusiveSetsId), null)
                        .setTrackingReferenceType(ListingTrackingType.SETS)
                )
            }
        }
    }
}
