package com.raldeno.discoveryslice.home

import androidx.core.os.bundleOf
import com.raldeno.discoveryslice.common.BaseContentListFragment

/** One category tab of the discovery home: the content feed of [categoryId], all content when null. */
class HomeListingFragment : BaseContentListFragment() {

    private val categoryId: String? get() = arguments?.getString(ARG_CATEGORY_ID)

    override fun getContentSource(): String? = categoryId

    /** Each category keeps a feed of its own. */
    override fun getFeedKey(): String? = categoryId

    companion object {
        private const val ARG_CATEGORY_ID = "categoryId"

        fun newInstance(categoryId: String?) = HomeListingFragment().apply {
            arguments = bundleOf(ARG_CATEGORY_ID to categoryId)
        }
    }
}
