/*
 * Lists partners in a RecyclerView whose adapter is filled from PartnerViewModel's result stream.
 * Once the view exists, the fragment sets the page title, attaches the adapter and starts
 * observing. Each emitted Result drives the loading indicator and then either submits the items or
 * shows a retry error. The adapter and view model are fields, so both outlive a single view
 * instance.
 */
package com.raldeno.accountslice.fragments.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raldeno.accountslice.R
import com.raldeno.accountslice.adapters.PartnerListAdapter
import com.raldeno.accountslice.databinding.FragmentPartnerBinding
import com.raldeno.accountslice.viewmodels.PartnerViewModel
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.utils.localizedString
import org.koin.androidx.viewmodel.ext.android.viewModel

class PartnerListFragment : BaseFragment<FragmentPartnerBinding>() {
    /**
     * A single adapter instance is kept for the fragment's lifetime and re-attached to each new
     * RecyclerView in onViewCreated.
     */
    val partnerAdapter = PartnerListAdapter()
    val viewModel by viewModel<PartnerViewModel>()
    override fun isDefaultBehaviorEnabled(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val vb = FragmentPartnerBinding.inflate(inflater, container, false)
        setBinding(vb)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPageTitle(localizedString(R.string.account_partner_page_title))
        (requireBinding() as FragmentPartnerBinding).partnerRecyclerView.adapter = partnerAdapter
        // Observation must start after the adapter is attached, so that a Success arriving
        // straight away has somewhere to go.
        observeResult()
    }

    fun observeResult() {
        // Using viewLifecycleOwner ties the observer to the view, so it stops receiving results
        // when the view is destroyed and is not stacked again on recreation.
        viewModel.getPartnerResult().observe(viewLifecycleOwner) {
            // Any result other than Loading hides the indicator, so both Success and Failure clear
            // it before their own branch runs.
            if (it is Result.Loading) showLoading(false, it.message) else hideLoading(false)
            when (it) {
                is Result.Success -> {
                    partnerAdapter.submitItems(it.data)
                }
                is Result.Failure -> {
                    // The retry error is shown in the R.id.container view, and its action asks the
                    // view model to fetch again; the new result arrives through this same
                    // observer.
                    showRetryError(R.id.container) {
                        viewModel.fetchMerchants()
                    }
                }
                else -> Unit
            }
        }
    }
}
