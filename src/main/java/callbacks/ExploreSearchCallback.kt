package callbacks

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.raldeno.branding.widgets.snackbar.FFSnackBar
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.explore.search.ExploreSearchFragment

/**
 * Search screen callbacks: names each department tab (women, men, kids) and opens the keyboard
 * again once a snackbar over the screen is dismissed.
 */
class ExploreSearchCallback(
    private val fragment: ExploreSearchFragment,
) : TabLayoutMediator.TabConfigurationStrategy, FFSnackBar.DismissListener {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = fragment.getString(
            when (position) {
                1 -> R.string.menu_item_search_men
                2 -> R.string.menu_item_search_kids
                else -> R.string.menu_item_search_women
            }
        )
    }

    override fun onDismiss() {
        if (fragment.isResumed) fragment.showKeyBoard(true)
    }
}
