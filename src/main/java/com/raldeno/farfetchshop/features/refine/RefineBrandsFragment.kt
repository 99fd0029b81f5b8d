/*
 * Shows a searchable list of designer filter values, with a wrapping row of chips above it for the
 * designers already selected; tapping a chip toggles that value through addRemoveFilterValue.
 * Whenever available values arrive or filters are refined, populateDesigners rebuilds the chips
 * from dataSource.selectedFilters and may swap the root ConstraintSet, depending on hasSelection,
 * isCollapsed and isLayoutApplied. The show-more button switches between the collapsed and
 * expanded constraint sets with an animated transition, and a layout listener shows it only when
 * there is a selection and the chips wrap past three lines. Typing in the search field replaces
 * the list items with dataSource.filterDesigners results. onViewCreated must run before
 * populateDesigners or the clear handler, because it captures constraintEmpty.
 */
package com.raldeno.farfetchshop.features.refine

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.fragment.navArgs
import androidx.transition.TransitionManager

import com.raldeno.branding.FFbSelectDesigner
import com.raldeno.branding.extensions.isRTL
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.refine.components.FiltersWithStickyHeaderAdapter
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel
import com.raldeno.farfetchshop.views.widgets.recyclerview.FastScroller
import com.google.android.flexbox.FlexboxLayout
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

class RefineBrandsFragment : RefineSingleListFragment<RefineDesignersPresenter>(),
    TextWatcher {

    /**
     * Supplies the filter model returned by filterArgument.
     */
    private val navArgs: RefineBrandsFragmentArgs by navArgs()

    /**
     * These views are looked up through requireView() on each access, so they may only be touched
     * while the fragment's view exists.
     */
    private val searchEditText get() = requireView().findViewById<EditText>(R.id.search_edittext)
    private val flexboxLayout get() = requireView().findViewById<FlexboxLayout>(R.id.flexbox_layout)

    private val rootLayout get() = requireView().findViewById<ConstraintLayout>(R.id.root_layout)
    private val showMoreButton get() = requireView().findViewById<TextView>(R.id.button_show_more)

    /**
     * Loaded from its layout resource on first use and then kept for the fragment's lifetime, so
     * it needs an attached context at that first access.
     */
    private val collapsedConstraints by lazy { ConstraintSet().also { it.load(
        requireContext(),
        R.layout.select_designer_flexbox_collapsed
    ) } }
    private val expandedConstraints by lazy { ConstraintSet().also { it.load(
        requireContext(),
        R.layout.select_designer_flexbox_expanded
    ) } }
    /**
     * Snapshot of the root layout's constraints as inflated, taken in onViewCreated and used as
     * the no-selection layout; reading it before then throws.
     */
    private lateinit var constraintEmpty: ConstraintSet

    /**
     * Set from dataSource.selectedFilters in populateDesigners and reset by the clear handler; the
     * show-more listener also reads it.
     */
    private var hasSelection: Boolean = false
    private var isCollapsed: Boolean = true
    /**
     * True while the empty layout is in effect, so a new selection needs a chip layout applied;
     * false while a collapsed or expanded chip layout is in effect.
     */
    private var isLayoutApplied: Boolean = true

    override fun getResourceLayout(): Int = R.layout.content_refine_designers

    companion object {
        internal const val TAG = "RefineBrandsFragment"
    }

    override val filterArgument: FilterUIModel
        get() = navArgs.filter

    override fun setAvailableFilterValues(availableFilters: Map<FFFilterValue, List<FFFilterValue>>) {
        filtersRecyclerView?.visibility = View.VISIBLE

        // Chips are rebuilt before the superclass handles the new values.
        populateDesigners()

        super.setAvailableFilterValues(availableFilters)
    }

    private fun populateDesigners() {

        val selectedDesigners = dataSource.selectedFilters
        hasSelection = selectedDesigners.isNotEmpty()

        // Old chips are removed before the new selection is added.
        flexboxLayout.removeAllViews()

        // Each selected value is forced to selected and available so its chip and list row stay
        // active even if the new results lack it.
        selectedDesigners.forEach { item ->
            item.isSelected = true

            //Keep the designer selected
            item.isAvailable = true

            val designerChip = FFbSelectDesigner(requireContext()).apply {
                // The chip is tagged with the filter value, not its display name.
                tag = item.value

                val layoutParams = FlexboxLayout.LayoutParams(
                    ConstraintSet.WRAP_CONTENT,
                    this@RefineBrandsFragment.resources.getDimension(R.dimen.refine_designers_flexbox_height).toInt()
                ).apply {
                    // Spacing goes on the trailing side: the left margin in right-to-left layouts,
                    // the right margin otherwise.
                    if (resources.isRTL()) {
                        leftMargin = this@RefineBrandsFragment.resources.getDimension(com.raldeno.branding.R.dimen.spacing_C12).toInt()
                    } else {
                        rightMargin = this@RefineBrandsFragment.resources.getDimension(com.raldeno.branding.R.dimen.spacing_C12).toInt()
                    }
                    // The bottom margin separates wrapped lines of chips.
                    bottomMargin =
                        this@RefineBrandsFragment.resources.getDimension(com.raldeno.branding.R.dimen.spacing_C12).toInt()
                }

                this.layoutParams = layoutParams
                // A value with a null name gets a chip with no designer text set.
                item.name?.let { this.setDesigner(it) }

                setOnClickListener {
                    onClickListener(item, it)
                }
            }

            flexboxLayout.addView(designerChip)
        }

        // With a selection, isLayoutApplied true and isCollapsed true, the collapsed set is
        // applied and the flag drops to false; a later refresh that still has a selection matches
        // no branch and leaves the layout alone; once the selection is empty, constraintEmpty is
        // applied and the flag returns to true.
        var applyTo: ConstraintSet? = null
        when {
            hasSelection && isLayoutApplied && isCollapsed -> {
                applyTo = collapsedConstraints
            }
            hasSelection && isLayoutApplied && !isCollapsed -> {
                applyTo = expandedConstraints
            }
            !hasSelection && !isLayoutApplied -> {
                applyTo = constraintEmpty
            }
        }

        applyTo?.apply {
            applyTo(rootLayout)
            // The flag ends up true only when the empty set was the one applied.
            isLayoutApplied = applyTo == constraintEmpty
        }
    }

    /** A designer chip was tapped: toggles it like a list row. */
    private fun onClickListener(designer: FFFilterValue, chip: View) = addRemoveFilterValue(designer)

    /**
     * Collapsed gives the show_more text with a down chevron; expanded gives show_less with an up
     * chevron.
     */
    private fun updateShowMoreButton() {

        var showMoreText: Int
        var drawable: Int

        if (isCollapsed) {
            showMoreText = R.string.show_more
            drawable = com.raldeno.branding.R.drawable.ds_icon_chevron_down

        } else {
            showMoreText = R.string.show_less
            drawable = com.raldeno.branding.R.drawable.ds_icon_chevron_up
        }

        showMoreButton.setText(showMoreText)
        // The relative variant puts the chevron at the end side, which is the left in
        // right-to-left layouts.
        showMoreButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            drawable,
            0
        )
    }

    /**
     * Returns the screen to the empty, collapsed layout with an animation and marks that layout as
     * in effect.
     */
    override fun onClearButtonClickListener() {
        super.onClearButtonClickListener()

        dataSource.unselectedAll()

        hasSelection = false

        // The transition must begin before the constraints change so that the change is animated.
        TransitionManager.beginDelayedTransition(rootLayout)
        constraintEmpty.applyTo(rootLayout)
        isLayoutApplied = true
        isCollapsed = true

        updateShowMoreButton()
    }

    override fun onRefineNewFilters(filters: List<FilterUIModel>) {
        super.onRefineNewFilters(filters)
        populateDesigners()
    }

    override fun onResume() {
        super.onResume()
        // Removing first stops a resume that follows a pause without a stop from registering the
        // watcher twice.
        searchEditText.removeTextChangedListener(this)
        searchEditText.addTextChangedListener(this)
    }

    override fun onStop() {
        super.onStop()
        searchEditText.removeTextChangedListener(this)
    }

    /**
     * Every edit replaces the list with the designers matching the current text, then reloads the
     * available filters.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        filtersRecyclerViewAdapter?.setItems(dataSource.filterDesigners(s.toString()))
        loadAvailableFilters()
        
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cloned before any chip layout is applied, so it records the layout with no selection.
        val constraintSet = ConstraintSet()
        constraintSet.clone(rootLayout)
        constraintEmpty = constraintSet

        filtersRecyclerViewAdapter = FiltersWithStickyHeaderAdapter(context, imageLoader).apply {
            setRecyclerItemClickListener(this@RefineBrandsFragment)
            // Stable ids have to be set before the adapter is attached below, since RecyclerView
            // rejects the change once the adapter has observers.
            setHasStableIds(false)
        }

        // The fast scroller drives the same list, using these layout and id resources for its
        // bubble, its text and its handle.
        view.findViewById<FastScroller>(R.id.explore_designers_fast_scroller).apply {
            setRecyclerView(filtersRecyclerView)
            setViewsToUse(
                R.layout.fast_scroller,
                R.id.fastscroller_bubble,
                R.id.fastscroller_bubble_text,
                R.id.fastscroller_handle
            )
        }

        with(filtersRecyclerView) {
            this?.adapter = filtersRecyclerViewAdapter
            this?.addItemDecoration(StickyRecyclerHeadersDecoration(filtersRecyclerViewAdapter))
            // On ACTION_DOWN the keyboard is hidden and focus cleared; returning false lets the
            // touch go on to scrolling and row clicks.
            this?.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        activity?.window?.currentFocus?.let { currentFocusedView ->
                            val imm = context
                                ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
                            currentFocusedView.clearFocus()
                        }
                    }
                }
                false
            }
        }

        // Either branch sets isLayoutApplied to false, because a chip layout is now in effect.
        showMoreButton.setOnClickListener {
            isCollapsed = !isCollapsed

            TransitionManager.beginDelayedTransition(rootLayout)

            if (isCollapsed) {
                // Then it should set the constraint to COLLAPSED
                collapsedConstraints.applyTo(rootLayout)
                isLayoutApplied = false
            } else {
                // Then it should set the constraint to EXPANDED
                expandedConstraints.applyTo(rootLayout)
                isLayoutApplied = false
            }

            updateShowMoreButton()
        }

        with(flexboxLayout.viewTreeObserver) {
            // Runs after every layout pass. For example, chips wrapping onto 4 flex lines with a
            // selection show the button, while 3 lines hide it.
            addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener outlives the view it was added for; with no view there is
                    // nothing to update.
                    if (this@RefineBrandsFragment.view == null) return

                    val lineCount = flexboxLayout.flexLines?.size ?: 0

                    if (lineCount > 3
                        && hasSelection
                    ) {
                        showMoreButton.visibility = View.VISIBLE
                    } else {
                        showMoreButton.visibility = View.GONE
                    }
                }
            })
        }

        // Sets the initial text and chevron to match isCollapsed starting as true.
        updateShowMoreButton()
    }
}
