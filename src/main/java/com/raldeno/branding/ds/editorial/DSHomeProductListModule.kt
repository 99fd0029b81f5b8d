/*
 * A vertical carousel module that shows a title, an optional subtitle and an optional
 * call-to-action button above a horizontal RecyclerView. init inflates the layout into this
 * LinearLayout and binds the child views. It also sets up the list with item spacing, a horizontal
 * LinearLayoutManager with prefetch, and snapping. The adapter is not set here; callers reach the
 * list through recyclerView. The title and subtitle setters both refresh the module's content
 * description, which combines the two. Blank subtitle or cta values hide their views rather than
 * clearing their text.
 */
package com.raldeno.branding.ds.editorial

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.FFbHorizontalDecorator
import com.raldeno.branding.R
import com.raldeno.branding.ds.action.DSButtonSecondary
import com.raldeno.branding.home.units.PREFETCH_ITEMS

open class DSHomeProductListModule @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private lateinit var productListModuleTitle: TextView
    private lateinit var productListModuleSubtitle: TextView
    private lateinit var productListModuleCta: DSButtonSecondary
    private lateinit var productListModuleRecyclerView: RecyclerView

    /**
     * These read-only accessors expose the private children so callers can style them or attach an
     * adapter, while text goes through the properties below.
     */
    val titleView: TextView
        get() = productListModuleTitle

    val subtitleView: TextView
        get() = productListModuleSubtitle

    val buttonView: Button
        get() = productListModuleCta

    val recyclerView: RecyclerView
        get() = productListModuleRecyclerView


    var title: String = ""
        set(value) {
            field = value
            productListModuleTitle.text = field
            updateContentDescription()
        }

    var subtitle: String = ""
        set(value) {
            field = value
            // Blank means empty or whitespace-only. The old text stays in the hidden view, but
            // updateContentDescription checks visibility, so that stale text is not read.
            if (value.isNotBlank()) {
                productListModuleSubtitle.text = value
                productListModuleSubtitle.visibility = VISIBLE

            } else {
                productListModuleSubtitle.visibility = GONE
            }
            updateContentDescription()
        }

    var cta: String = ""
        set(value) {
            field = value
            if (value.isNotBlank()) {
                productListModuleCta.text = value
                productListModuleCta.visibility = VISIBLE

            } else {
                productListModuleCta.visibility = GONE
            }
        }

    init {
        inflate(context, R.layout.ds_home_product_list_module, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        productListModuleTitle = findViewById(R.id.productListModuleTitle)
        productListModuleSubtitle = findViewById(R.id.productListModuleSubtitle)
        productListModuleCta = findViewById(R.id.productListModuleCta)
        productListModuleRecyclerView = findViewById(R.id.productListModuleRecyclerView)
        productListModuleRecyclerView.addItemDecoration(FFbHorizontalDecorator(R.dimen.spacing_C16))

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // PREFETCH_ITEMS sets how many items the layout manager prepares ahead when this nested
        // list first scrolls into view.
        layoutManager.initialPrefetchItemCount = PREFETCH_ITEMS
        productListModuleRecyclerView.layoutManager = layoutManager
        // Fixed size tells RecyclerView that adapter changes don't resize the list itself, so it
        // can skip asking its parent to lay out again.
        productListModuleRecyclerView.setHasFixedSize(true)
        // LinearSnapHelper ends each fling with the item closest to the centre aligned to the
        // list's centre.
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(productListModuleRecyclerView)
    }

    @VisibleForTesting
    fun updateContentDescription() {
        contentDescription =
            if (productListModuleSubtitle.visibility == GONE) productListModuleTitle.text else "${productListModuleTitle.text},${productListModuleSubtitle.text}"
    }
}
