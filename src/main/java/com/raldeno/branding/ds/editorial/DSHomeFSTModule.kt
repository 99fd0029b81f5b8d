/*
 * Builds a titled horizontal carousel whose page indicator follows the item snapped to by a
 * LinearSnapHelper. The init block inflates the layout, looks up the child views and wires the
 * snap helper to a SnapOnScrollListener, which turns scroll events into selected-page updates.
 * setAdapter then sizes the indicator from the adapter's item count and attaches the adapter. The
 * title and subtitle setters show or hide their TextViews and rebuild the content description from
 * whichever of the two is visible.
 */
package com.raldeno.branding.ds.editorial

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.raldeno.branding.FFbHorizontalDecorator
import com.raldeno.branding.R
import com.raldeno.branding.home.units.PREFETCH_ITEMS
import com.raldeno.branding.utils.dp
import com.raldeno.branding.widgets.viewpager.FFbPageIndicator

/**
 * This view customizes a unit, applying a title, subtitle
 * and setting a recyclerView Adapter.
 */
class DSHomeFSTModule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val indicatorSize: Int = 8
    private val indicatorSpacing: Int = 4

    private var unitPageIndicator: FFbPageIndicator
    private var fstModuleRecyclerView: RecyclerView
    private var fstModuleTitle: TextView
    private var fstModuleSubtitle: TextView

    val pageIndicator: FFbPageIndicator
        get() = unitPageIndicator

    val recyclerView: RecyclerView
        get() = fstModuleRecyclerView

    /**
     * A blank value hides the TextView but leaves its old text in place, which is why
     * updateContentDescription checks visibility rather than text.
     */
    var title: String = ""
        set(value) {
            field = value
            if (value.isNotBlank()) {
                fstModuleTitle.text = value
                fstModuleTitle.visibility = View.VISIBLE
            } else {
                fstModuleTitle.visibility = View.GONE
            }
            updateContentDescription()
        }

    var subtitle: String = ""
        set(value) {
            field = value
            if (value.isNotBlank()) {
                fstModuleSubtitle.text = value
                fstModuleSubtitle.visibility = View.VISIBLE
            } else {
                fstModuleSubtitle.visibility = View.GONE
            }
            updateContentDescription()
        }

    /**
     * The child views must be found before the recycler setup below uses fstModuleRecyclerView and
     * before any title or subtitle setter runs.
     */
    init {
        View.inflate(context, R.layout.ds_home_fst_module, this)
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL

        fstModuleRecyclerView = findViewById(R.id.fstModuleRecyclerView)
        unitPageIndicator = findViewById(R.id.unitPageIndicator)
        fstModuleTitle = findViewById(R.id.fstModuleTitle)
        fstModuleSubtitle = findViewById(R.id.fstModuleSubtitle)

        this.fstModuleRecyclerView.apply {
            addItemDecoration(
                FFbHorizontalDecorator(
                    R.dimen.spacing_C16
                )
            )
            // Items run left to right without reversing, and the manager prefetches PREFETCH_ITEMS
            // items ahead while scrolling.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false).apply {
                initialPrefetchItemCount = PREFETCH_ITEMS
            }
            setHasFixedSize(true)
        }

        // The listener reaches the indicator through the pageIndicator getter, so a snap change
        // marks that item's position as the selected page.
        val snapHelper: SnapHelper = LinearSnapHelper()
        val snapPositionChangeListener = object : OnSnapPositionChangeListener {
            override fun onSnapPositionChange(position: Int) {
                pageIndicator.setSelectedPage(position)
            }
        }

        snapHelper.attachToRecyclerView(this.fstModuleRecyclerView)

        // Attaching the snap helper first lets the scroll listener find the snapped view on every
        // scroll callback.
        this.fstModuleRecyclerView.addOnScrollListener(
            SnapOnScrollListener(
                snapHelper,
                snapPositionChangeListener
            )
        )
    }

    /**
     * Method that updates the string for
     * the content description
     */
    private fun updateContentDescription() {
        // For example, title "New" and subtitle "Shoes" give "New,Shoes", a hidden title gives
        // "Shoes", and both hidden give an empty description.
        val titleText = if (fstModuleTitle.visibility == View.GONE) "" else fstModuleTitle.text.toString()
        contentDescription = when (fstModuleSubtitle.visibility) {
            View.GONE -> {
                titleText
            }
            else -> {
                if (titleText.isEmpty()) {
                    fstModuleSubtitle.text.toString()
                } else {
                    titleText + "," + fstModuleSubtitle.text.toString()
                }
            }
        }
    }

    /**
     * The observer overrides only onChanged, re-reading itemCount into the indicator there; the
     * page count is also set once before the adapter is attached.
     */
    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                pageIndicator.setTotalPages(adapter.itemCount)
            }
        })
        // Size and spacing are in dp units converted by the dp extension, passed as width, height
        // and spacing, followed by the literal 5.
        pageIndicator.configureIndicator(
            indicatorSize.dp, indicatorSize.dp,
            indicatorSpacing.dp,
            5
        )
        pageIndicator.setTotalPages(adapter.itemCount)
        recyclerView.adapter = adapter
    }

    /**
     * Reports the adapter position of the view the snap helper would snap to, firing the listener
     * only when that position differs from the last one reported.
     */
    class SnapOnScrollListener(
        private val snapHelper: SnapHelper,
        private val listener: OnSnapPositionChangeListener? = null,
    ) : RecyclerView.OnScrollListener() {
        private var lastSnapPosition: Int = RecyclerView.NO_POSITION

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // NO_POSITION is used when there is no layout manager or no snap view, so a later
            // valid position is reported again as a change.
            val position = recyclerView.layoutManager?.let { layoutManager ->
                snapHelper.findSnapView(layoutManager)?.let { snapView ->
                    layoutManager.getPosition(snapView)
                }
            } ?: RecyclerView.NO_POSITION

            if (lastSnapPosition != position) {
                listener?.onSnapPositionChange(position)
                lastSnapPosition = position
            }
        }
    }

    interface OnSnapPositionChangeListener {
        fun onSnapPositionChange(position: Int)
    }
}
