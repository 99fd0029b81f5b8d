/*
 * Builds a vertical home module with a title, an optional subtitle, an optional call-to-action
 * button and a horizontally scrolling product list that snaps to items, whose adapter callers
 * attach through recyclerView. The constructor inflates the layout, sets top and bottom spacing
 * and configures the list. The texts are then assigned through the title, subtitle and cta
 * properties. The title and subtitle setters rebuild the content description from the views each
 * time, so the order of assignment does not matter.
 */
package com.raldeno.branding.home.units

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.raldeno.branding.FFbHorizontalDecorator
import com.raldeno.branding.R

class FFbHomeProductListModule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        // Inflation must come first because every findViewById below and in the getters looks up
        // children added here.
        inflate(context, R.layout.ffb_home_product_list_module, this)

        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val bottomSpace = resources.getDimensionPixelOffset(R.dimen.spacing_L)
        // Only vertical padding is set: spacing_M above and spacing_L below.
        setPadding(
            0,
            resources.getDimensionPixelOffset(R.dimen.spacing_M),
            0,
            bottomSpace
        )

        orientation = VERTICAL

        findViewById<RecyclerView>(R.id.productListModuleRecyclerView).apply {
            addItemDecoration(FFbHorizontalDecorator(R.dimen.spacing_S))
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false).apply {
                // PREFETCH_ITEMS (3) sets how many items are prefetched when this list is nested
                // inside another scrolling RecyclerView.
                initialPrefetchItemCount = PREFETCH_ITEMS
            }
            setHasFixedSize(true)
        }

        // After a fling, the item nearest the list's center settles into the center.
        val snapHelper: SnapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(findViewById(R.id.productListModuleRecyclerView))
    }

    /**
     * These getters run findViewById on every access instead of caching the view.
     */
    val recyclerView: RecyclerView
        get() = findViewById(R.id.productListModuleRecyclerView)

    val titleView: TextView
        get() = findViewById(R.id.productListModuleTitle)
    val subtitleView: TextView
        get() = findViewById(R.id.productListModuleSubtitle)
    val buttonView: Button
        get() = findViewById(R.id.productListModuleCta)

    var title: String = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.productListModuleTitle).text = field
            updateContentDescription()
        }

    /**
     * Blank text such as " " hides the subtitle with GONE, which also drops it from the content
     * description.
     */
    var subtitle: String = ""
        set(value) {
            field = value
            if (!subtitle.isNullOrBlank()) {
                findViewById<TextView>(R.id.productListModuleSubtitle).apply {
                    text = subtitle
                    visibility = View.VISIBLE
                }
            } else {
                findViewById<TextView>(R.id.productListModuleSubtitle).visibility = View.GONE
            }
            updateContentDescription()
        }

    /**
     * Unlike title and subtitle, cta does not affect the content description, and blank text hides
     * the button with GONE.
     */
    var cta: String = ""
        set(value) {
            field = value
            if (!cta.isNullOrBlank()) {
                findViewById<Button>(R.id.productListModuleCta).apply {
                    text = cta
                    visibility = View.VISIBLE
                }
            } else {
                findViewById<Button>(R.id.productListModuleCta).visibility = View.GONE
            }
        }

    /**
     * Appends the subtitle after a comma unless the subtitle is GONE, the only hidden state the
     * subtitle setter uses. For example, "Trending" and "For you" give "Trending,For you", while a
     * blank subtitle gives just "Trending".
     */
    private fun updateContentDescription() {
        contentDescription =
            if (findViewById<TextView>(R.id.productListModuleSubtitle).visibility == View.GONE) {
                findViewById<TextView>(R.id.productListModuleTitle).text
            } else {
                "${findViewById<TextView>(R.id.productListModuleTitle).text}," +
                    "${findViewById<TextView>(R.id.productListModuleSubtitle).text}"
            }
    }
}
