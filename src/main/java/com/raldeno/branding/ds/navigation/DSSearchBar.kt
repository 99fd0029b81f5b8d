/*
 * Search bar view that inflates ds_search_bar and, when built from XML, requires a non-empty
 * ds_search_hint attribute and shows it as the hint of the inner text view.
 */
package com.raldeno.branding.ds.navigation

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.raldeno.branding.R

class DSSearchBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /**
     * The lazy lookup runs on first access, which the init block makes only after inflation, so
     * the child view exists by then.
     */
    private val searchText by lazy {
        findViewById<TextView>(R.id.ds_search_bar_text)
    }

    init {
        inflate(context, R.layout.ds_search_bar, this)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DSSearchBar)
            val hint = typedArray.getString(R.styleable.DSSearchBar_ds_search_hint)
            if (hint.isNullOrEmpty()) {
                throw IllegalArgumentException("DSSearchBar requires the ds_search_hint attribute to be set in XML.")
            }
            setHint(hint)
            typedArray.recycle()
        }
    }

    private fun setHint(searchBarLabel: String) {
        searchText.hint = searchBarLabel
    }
}
