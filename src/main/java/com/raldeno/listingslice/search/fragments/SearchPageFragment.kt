/*
 * Shows one gender's search page in a single RecyclerView that switches between a flexbox tag
 * layout and a linear suggestion list. The gender comes from the fragment arguments, and the
 * parent SearchViewModel's search model and search text feed this page's view model. Page actions
 * flow back to the parent through viewActions. Search text is observed only between onResume and
 * onPause, so text updates reach this page only while it is resumed. The parent can call
 * searchIfSameGender so that only the matching page shows a no-results message.
 */
package com.raldeno.listingslice.search.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.utils.onItemClick
import com.raldeno.appservice.models.GenderType
import com.raldeno.listingslice.R
import com.raldeno.listingslice.automation.SearchContentDescription
import com.raldeno.listingslice.commons.HideKeyboardRecyclerScrollListener
import com.raldeno.listingslice.databinding.FragmentSearchPageBinding
import com.raldeno.listingslice.search.adapters.SearchSuggestionAdapter
import com.raldeno.listingslice.search.adapters.SearchTagAdapter
import com.raldeno.listingslice.search.viewmodels.SearchPageContentType
import com.raldeno.listingslice.search.viewmodels.SearchPageViewModel
import com.raldeno.listingslice.search.viewmodels.SearchViewModel
import com.raldeno.listingslice.search.views.SearchPageClearButton
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Search page of one gender showing search tags and suggestions, forwarding its actions
 * to the parent [SearchViewModel].
 */
class SearchPageFragment : BaseFragment<FragmentSearchPageBinding>(), SearchPageClearButton.SearchPageClearEvent {

    // Resolved from the parent fragment, which owns the shared search state
    private val parentViewModel: SearchViewModel by lazy { requireParentFragment().getViewModel<SearchViewModel>() }
    val pageViewModel: SearchPageViewModel by viewModel()
    /**
     * Set in onCreateView from the arguments and otherwise left at WOMAN.
     */
    var gender: GenderType = GenderType.WOMAN
        private set

    companion object {
        const val KEY_GENDER = "genderType"

        fun newInstance(genderType: GenderType): SearchPageFragment {
            // The gender travels as its string form and is read back with GenderType.fromString in
            // onCreateView.
            val args = bundleOf(KEY_GENDER to genderType.toString())
            return SearchPageFragment().apply { arguments = args }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With no arguments, or when fromString yields null, the page falls back to WOMAN.
        gender = arguments?.getString(KEY_GENDER)?.let { GenderType.fromString(it) } ?: GenderType.WOMAN
        val binding = FragmentSearchPageBinding.inflate(inflater, container, false)
        setBinding(binding)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops every observer registered on searchEvent with this view lifecycle owner.
        parentViewModel.searchEvent.removeObservers(viewLifecycleOwner)
    }

    override fun onPause() {
        super.onPause()
        // Stops search text from reaching this page while it is not resumed; onResume registers
        // the observer again.
        parentViewModel.searchText.removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        // Each time the page resumes, any no-results message left from an earlier search is
        // hidden.
        pageViewModel.clearNoResultsText()
        // On re-observing, LiveData delivers its latest value, so text typed while this page was
        // paused is applied now.
        parentViewModel.searchText.observe(viewLifecycleOwner) { newText -> pageViewModel.setSearchText(newText) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding as FragmentSearchPageBinding
        val suggestionAdapter = SearchSuggestionAdapter()
        val tagAdapter = SearchTagAdapter(this)

        binding.rvSearchSuggestion.apply {
            // Only the clicked position is passed on; the page view model decides which item it
            // refers to.
            onItemClick { _, position, _ ->
                pageViewModel.onItemClick(position)
            }
            addOnScrollListener(HideKeyboardRecyclerScrollListener { activity })
        }

        // The adapters are created once per view and passed in, so the content observer can tell
        // which one is attached by comparing identity.
        subscribeResult(suggestionAdapter, tagAdapter, binding.rvSearchSuggestion)

        // Hands the gender read in onCreateView to the page view model after all observers are
        // registered.
        pageViewModel.setGenderType(gender)
    }

    override fun onClearRequested(button: SearchPageClearButton) {
        pageViewModel.clearRecentSearches()
    }

    /**
     * Shows the no-results message for [searchText] when [emptyGenderType] matches the [gender]
     * of this fragment.
     */
    fun searchIfSameGender(searchText: String, emptyGenderType: GenderType) {
        // For example, a WOMAN page receiving MAN does nothing, and only the MAN page shows the
        // message.
        if (gender == emptyGenderType) {
            pageViewModel.showNoResultsMessage(searchText)
        }
    }

    /**
     * Utility function responsible for observing the data coming from the view models.
     */
    private fun subscribeResult(suggestionAdapter: SearchSuggestionAdapter, tagAdapter: SearchTagAdapter, recyclerView: RecyclerView) {
        // Every parent search model is copied into the page view model.
        parentViewModel.searchModel.observe(viewLifecycleOwner) {
            pageViewModel.setSearchModel(it)
        }

        // On Failure, a retry error is shown inside search_page_container, and retrying calls
        // loadData. Loading leaves the current content as it is.
        pageViewModel.contentState.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Failure -> showRetryError(R.id.search_page_container) { pageViewModel.loadData() }
                is Result.Loading -> Unit
                is Result.Success -> when (result.data) {
                    SearchPageContentType.TAGS -> {
                        // Swapping happens only when the content type changes, because setting a
                        // new layout manager on every Success would reset the list's scroll
                        // position.
                        if (recyclerView.adapter != tagAdapter) {
                            recyclerView.setContentDesc(SearchContentDescription.GV_SEARCH_TAGS.value)
                            recyclerView.adapter = tagAdapter
                            recyclerView.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW)
                        }
                    }
                    SearchPageContentType.SUGGESTIONS -> {
                        if (recyclerView.adapter != suggestionAdapter) {
                            recyclerView.setContentDesc(SearchContentDescription.RV_SEARCH_SUGGESTIONS.value)
                            recyclerView.adapter = suggestionAdapter
                            recyclerView.layoutManager = LinearLayoutManager(context)
                        }
                    }
                }
            }
        }

        pageViewModel.tags.observe(viewLifecycleOwner) { tagAdapter.submitList(it) }
        pageViewModel.suggestions.observe(viewLifecycleOwner) { suggestionAdapter.submitList(it) }
        // Each page action is handed to the parent's onSearchAction.
        pageViewModel.viewActions.observe(viewLifecycleOwner, EventObserver { parentViewModel.onSearchAction(it) })

        pageViewModel.noResultsText.observe(viewLifecycleOwner) {
            with((binding as FragmentSearchPageBinding).tvError) {
                text = it
                // A null text hides the error view; any other value shows it.
                visibility = if (it == null) View.GONE else View.VISIBLE
            }
        }
    }
}
