/*
 * Shows the children of one category mega-nav entry, looked up by the categoryItemId argument, as
 * a scrolling list. The presenter loads the entry. On success, setupRecyclerView builds the
 * adapter, fills it and tracks the load; on failure, an error is shown. Each bound row is added to
 * seenMegaNavs and tracked, and getSubCategorySeenTrackingList turns that list into tracking
 * values. Taps go to onMenuClick, which either opens the next sub-list level through the
 * navigation graph or hands a link to DeepLinkHandler.
 */
package com.raldeno.farfetchshop.features.explore.categories.v2

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.FFbItemDecorator
import com.raldeno.branding.R
import com.raldeno.common.Constants
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.core.fragments.FFChildFragment
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.domainmodels.menu.CategoryMegaNav
import com.raldeno.domainmodels.menu.MegaNav
import com.raldeno.farfetchshop.deeplink.DeepLinkHandler

class CategoriesListFragment : FFChildFragment<CategoriesListPresenter>() {

    /**
     * Grows on every row bind, so the same entry can appear more than once.
     */
    private val seenMegaNavs = arrayListOf<MegaNav>()
    private lateinit var categoriesListRv: RecyclerView
    /**
     * Set only once the navigation item has loaded, so it must not be read before then.
     */
    private lateinit var categoriesListAdapter: CategoriesListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(com.raldeno.farfetchshop.R.layout.fragment_categories_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        categoriesListRv = requireView().findViewById(com.raldeno.farfetchshop.R.id.categoriesListRv)
        // A missing argument becomes an empty id, which is still passed to the presenter.
        val categoryItemId = arguments?.getString("categoryItemId").orEmpty()
        dataSource.getNavigationItem(categoryItemId)
            .uiSubscribe(::setupRecyclerView, { showError("") })
    }

    private fun setupRecyclerView(nav: CategoryMegaNav) {
        categoriesListAdapter = CategoriesListAdapter(
            { onMenuClick(it, nav) },
            {
                seenMegaNavs += it
                dataSource.trackMegaNavSeen(it)
            },
            mImageLoader
        )
        with(categoriesListRv) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(FFbItemDecorator(context, dimenRes = R.dimen.spacing_C16))
            adapter = categoriesListAdapter
        }
        // A null children list gives an empty list.
        categoriesListAdapter.setItems(nav.children.orEmpty())
        dataSource.trackMegaNavLoad(nav)
    }

    /** Tracks the tapped entry, then opens its sub-list, or its link when it has no children. */
    private fun onMenuClick(event: OnClickMenuEvent, nav: CategoryMegaNav) {
        dataSource.trackOnClickMenuOption(event, nav)
        // A category tap with children navigates to the sub-list and returns early. A leaf
        // category uses its contentPath as the link and a spotlight uses its url. Any other event
        // type stops here after tracking.
        val link = when (event) {
            is OnClickCategory -> {
                dataSource.menuOptionExitInteraction(event.category.label)
                if (!event.category.children.isNullOrEmpty()) {
                    findNavController().navigate(
                        CategoriesTopLevelFragmentDirections.openCategorySubList(
                            event.category.itemIdentifierId, event.category.label
                        )
                    )
                    return
                }
                event.category.contentPath
            }
            is OnClickSpotLight -> event.spotlight.url
            else -> return
        }
        // requireActivity is cast to NavigationActivityCallback, so the host activity must
        // implement it or the cast throws.
        DeepLinkHandler.getInstance().handleLink(
            Uri.parse(link),
            findNavController(),
            requireActivity() as NavigationActivityCallback,
            Constants.AppPage.SHOP_MENU_REGULAR
        )
    }

    fun getSubCategorySeenTrackingList(): List<String?> {
        // trackingValue may be null, so the returned list can hold nulls.
        return seenMegaNavs.map<MegaNav, String?> { it.trackingValue }
    }

    override fun registerToEventBus(): Boolean = false

    companion object {
        @JvmStatic
        fun newInstance(categoryItemId: String) =
            CategoriesListFragment().apply {
                // This key must match the one read in onViewCreated.
                arguments = bundleOf("categoryItemId" to categoryItemId)
            }
    }
}
