/*
 * Builds a vertical home section: an optional title and subtitle above a horizontal carousel that
 * snaps to one cell at a time, with a page indicator below. Setup in init pads the list so a
 * single cell sits centred and attaches a LinearSnapHelper. A scroll listener asks that helper
 * which item is snapped and moves the indicator whenever it changes. setAdapter sets the
 * indicator's page count from the adapter and keeps it updated. The title and subtitle setters
 * both rebuild the section's content description from the two texts.
 */
package com.raldeno.branding.home.units

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.raldeno.branding.FFbHorizontalDecorator
import com.raldeno.branding.R
import com.raldeno.branding.widgets.viewpager.FFbPageIndicator

class FFbHomeFSTModule @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * A blank title hides the title view, but the value is still stored and still used in the
     * content description.
     */
    var title: String = ""
        set(value) {
            field = value
            if (value.isNotBlank()) {
                findViewById<TextView>(R.id.fstModuleTitle).apply {
                    visibility = View.VISIBLE
                    text = value
                }
            } else {
                findViewById<TextView>(R.id.fstModuleTitle).visibility = View.GONE
            }
            updateContentDescription()
        }

    var subtitle: String = ""
        set(value) {
            field = value
            if (value.isNotBlank()) {
                findViewById<TextView>(R.id.fstModuleSubtitle).apply {
                    visibility = View.VISIBLE
                    text = value
                }
            } else {
                findViewById<TextView>(R.id.fstModuleSubtitle).visibility = View.GONE
            }
            updateContentDescription()
        }

    init {
        inflate(context, R.layout.ffb_home_fst_module, this)
        layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val vPadding = resources.getDimensionPixelOffset(R.dimen.spacing_M)
        val pBottom = resources.getDimensionPixelOffset(R.dimen.spacing_L)
        this.setPadding(0, vPadding, 0, pBottom)
        orientation = VERTICAL

        // Any exception in this block is swallowed, including the cast failing when context is
        // null, and the list is then left without the centring padding.
        try {
            val itemWidth = resources.getDimension(R.dimen.ffb_fst_cell_width).toInt()
            val displayMetrics = DisplayMetrics().also {
                (context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                    it
                )
            }
            // Side padding that centres a single cell on the screen
            val spacing = (displayMetrics.widthPixels - itemWidth) / 2
            // With a 1080 px display and an 800 px cell, spacing is 140 px a side. clipToPadding
            // false lets neighbouring cells draw into that padding at the edges.
            getRecyclerView().apply {
                clipToPadding = false
                setPadding(spacing, 0, spacing, 0)
            }
        } catch (e: Exception) {
        }

        findViewById<RecyclerView>(R.id.fstModuleRecyclerView).apply {
            addItemDecoration(FFbHorizontalDecorator(R.dimen.spacing_S))
            val lm =
                LinearLayoutManager(context, androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false)
            lm.initialPrefetchItemCount = PREFETCH_ITEMS
            layoutManager = lm
            setHasFixedSize(true)
            val basicSnapHelper = LinearSnapHelper()
            // Each adapter position maps directly to an indicator page, so the carousel shows one
            // page per item.
            val listener = object : FFbHomeFSTModule.OnSnapPositionChangeListener {
                override fun onSnapPositionChange(position: Int) {
                    getPageIndicator().setSelectedPage(position)
                }
            }
            // The snap helper must be attached to this list for the scroll listener's findSnapView
            // calls to report the centred cell.
            basicSnapHelper.attachToRecyclerView(this)
            addOnScrollListener(SnapOnScrollListener(basicSnapHelper, listener))
        }

        getPageIndicator().configureIndicator(20, 20, 15, 5)
    }

    fun getRecyclerView(): RecyclerView {
        return findViewById(R.id.fstModuleRecyclerView)
    }

    fun getPageIndicator(): FFbPageIndicator {
        return findViewById(R.id.unitPageIndicator)
    }

    /**
     * Each call registers one more observer on the given adapter. Only onChanged is overridden, so
     * the page count is refreshed on a full data-set change but not on item-range notifications.
     */
    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                getPageIndicator().setTotalPages(adapter.itemCount)
            }
        })
        getPageIndicator().setTotalPages(adapter.itemCount)
        getRecyclerView().adapter = adapter
    }

    /**
     * Reads the subtitle view's visibility rather than the stored field. For example, title
     * "Deals" with visible subtitle "Today" gives "Deals,Today", and a hidden subtitle gives just
     * "Deals".
     */
    private fun updateContentDescription() {
        contentDescription =
            if (findViewById<TextView>(R.id.fstModuleSubtitle).visibility == View.GONE)
                title else {
                    title + "," + findViewById<TextView>(
                        R.id.fstModuleSubtitle
                    ).text
                }
    }

    interface OnSnapPositionChangeListener {
        fun onSnapPositionChange(position: Int)
    }

    /**
     * On every scroll callback it finds the view the snap helper would settle on and converts it
     * to an adapter position. It notifies only when that position differs from the last one it
     * reported.
     */
    class SnapOnScrollListener(
        private val snapHelper: SnapHelper,
        private var listener: OnSnapPositionChangeListener? = null
    ) : RecyclerView.OnScrollListener() {
        /**
         * Starts at -1, which equals RecyclerView.NO_POSITION. A scroll with no layout manager or
         * no snap view therefore reports nothing until a real position has first been reported.
         */
        private var snappedPosition = -1

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val snapView = recyclerView.layoutManager?.let { snapHelper.findSnapView(it) }
            val snapPosition =
                snapView?.let { recyclerView.layoutManager?.getPosition(it) } ?: RecyclerView.NO_POSITION

            if (snappedPosition != snapPosition) {
                listener?.onSnapPositionChange(snapPosition)
                snappedPosition = snapPosition
            }
        }

    }
}
