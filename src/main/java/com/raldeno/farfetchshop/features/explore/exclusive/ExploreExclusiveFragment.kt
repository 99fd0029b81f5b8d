/*
 * Hosts the exclusives list. The adapter is built once in onCreate, so it and its items outlive
 * view recreation. In onViewCreated the adapter is attached to the RecyclerView, and dataSource
 * loads exclusives only if the adapter is still empty. The load subscription is added to
 * mCompositeDisposable. onDestroyView detaches the adapter from the old RecyclerView.
 */
package com.raldeno.farfetchshop.features.explore.exclusive

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.core.utils.extensions.plusAssign
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.helpers.ClientHelper
import v3.ExclusiveFragmentCallback

class ExploreExclusiveFragment : FFParentFragment<ExploreExclusivePresenter>() {

    lateinit var exclusivesAdapter: ExploreExclusiveAdapter
    private lateinit var exclusiveList: RecyclerView

    override fun getResourceLayout(): Int {
        return R.layout.fragment_explore_exclusive
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each click callback is an ExclusiveFragmentCallback built with this fragment and its own
        // integer: 3, 4 or 5.
        exclusivesAdapter = ExploreExclusiveAdapter(
                ExclusiveFragmentCallback(this, 3),
                ExclusiveFragmentCallback(this, 4),
                ExclusiveFragmentCallback(this, 5)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        exclusiveList = requireView().findViewById(R.id.exclusiveList)
        mFFbToolbar.title = ClientHelper.setLabelForExclusiveClient(context)

        // Runs each time the view is created, before loadExclusive and getAppGender are called
        // below.
        dataSource.init()

        exclusiveList.layoutManager = LinearLayoutManager(view.context)

        exclusiveList.adapter = exclusivesAdapter

        // Only load the exclusives while the adapter has no items yet
        if (exclusivesAdapter.items.isEmpty()) {
            // The containsKey check is needed because Bundle.getInt returns 0 for a missing key.
            // For example, newInstance(2) loads gender 2, while a fragment with no arguments uses
            // dataSource.getAppGender(). The three uiSubscribe callbacks carry the integers 0, 1
            // and 2.
            mCompositeDisposable += dataSource.loadExclusive(arguments?.takeIf { it.containsKey(GENDER) }?.getInt(GENDER) ?: dataSource.getAppGender()).uiSubscribe(
                    ExclusiveFragmentCallback(this, 0),
                    ExclusiveFragmentCallback(this, 1),
                    ExclusiveFragmentCallback(this, 2))
        }
    }

    override fun onDestroyView() {
        // RecyclerView registers an observer on its adapter, and setting the adapter to null
        // removes it. Since the adapter lives longer than the view, this stops it from holding on
        // to the old RecyclerView.
        exclusiveList.adapter = null
        super.onDestroyView()
    }

    companion object {
        const val TAG = "ExploreExclusiveFragment"
        private const val GENDER = "gender"

        /** The page for [gender] instead of the app's department. */
        @JvmStatic
        fun newInstance(gender: Int) = ExploreExclusiveFragment().apply { arguments = bundleOf(GENDER to gender) }
    }
}
