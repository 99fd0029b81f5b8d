/*
 * Shows one sub level of the category menu. It sets the title from its navigation arguments and
 * places a CategoriesListFragment for the same category id in its child container. On creation it
 * loads that category's mega-nav only to update department and page-name tracking, ignoring any
 * load error. Back presses and bottom-bar tab taps are reported as exit interactions.
 */
package com.raldeno.farfetchshop.features.explore.categories.v2

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment

class CategoriesSubLevelFragment : FFParentFragment<CategoriesListPresenter>() {

    private val args by navArgs<CategoriesSubLevelFragmentArgs>()

    override fun getResourceLayout(): Int = R.layout.fragment_categories_sub_level

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataSource.getNavigationItem(args.categoryItemId).uiSubscribe(
            { dataSource.updateCategoryDataSubLevelTracking(it) },
            { }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleTextView: TextView = requireView().findViewById(R.id.title)
        titleTextView.text = args.categoryLabel
        // replace swaps out whatever the container already holds, so a recreated view gets a
        // single list fragment.
        childFragmentManager.beginTransaction()
            .replace(R.id.childContainer, CategoriesListFragment.newInstance(args.categoryItemId), tag)
            .commit()
    }

    override fun onBackPress(): Boolean {
        dataSource.onBackExitInteraction()
        // The exit is tracked before delegating, whether or not the parent consumes the back
        // press.
        return super.onBackPress()
    }

    override fun onTabTapped(tabTag: String) {
        dataSource.bottomBarExitInteraction(tabTag)
    }
}
