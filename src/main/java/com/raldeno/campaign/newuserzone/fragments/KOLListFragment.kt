/*
 * Shows a list from KOLViewModel in a RecyclerView and keeps it in step with the view model's
 * result stream. Koin builds the view model from the navigation arguments, and the adapter is
 * given that same view model. In onViewCreated the adapter is attached first and the observer
 * second. Each emission toggles the loading skeleton, then either fills the list or shows a retry
 * error whose action asks the view model to fetch again.
 */
package com.raldeno.campaign.newuserzone.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.campaign.R
import com.raldeno.campaign.databinding.FragmentKolListBinding
import com.raldeno.campaign.newuserzone.adapters.KOLListAdapter
import com.raldeno.campaign.newuserzone.viewmodels.KOLViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class KOLListFragment : BaseFragment<FragmentKolListBinding>() {

    private val args: KOLListFragmentArgs by navArgs()
    /**
     * Koin passes the navigation arguments to the view model, so the arguments are read on first
     * access of the view model, not before.
     */
    private val viewModel: KOLViewModel by viewModel { parametersOf(args) }
    /**
     * Lazy, so the adapter is built once, on first use, with the view model; the same instance is
     * reused if the fragment's view is recreated.
     */
    private val kolListAdapter by lazy { KOLListAdapter(viewModel) }

    // Execution of this method is advised by KOLListAspect for analytics.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = FragmentKolListBinding.inflate(inflater, container, false)
        setBinding(view)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before observing, so a result delivered on subscription lands in
        // a list that already has its adapter.
        setupRecyclerView()
        setupObserver()
    }

    private fun setupRecyclerView() {
        requireBinding().kolRecyclerView.adapter = kolListAdapter
    }

    private fun setupObserver() {
        // The observer is tied to viewLifecycleOwner, so it is removed with the view and
        // registered again in the next onViewCreated, never twice at once.
        viewModel.resultLiveData.observe(viewLifecycleOwner) { data ->
            requireBinding().viewSkeleton.isVisible = data.isLoading
            when (data) {
                is Result.Success -> {
                    kolListAdapter.submitList(data.data)
                }
                is Result.Failure -> {
                    showRetryError(R.id.container) {
                        // A retry re-runs the fetch, and its outcome returns through this same
                        // observer.
                        viewModel.fetchKOLList()
                    }
                }
                else -> {}
            }
        }
    }
}
