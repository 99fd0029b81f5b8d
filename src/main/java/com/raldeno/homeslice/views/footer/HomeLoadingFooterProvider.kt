/*
 * Builds the footer row of a recycler list as a full-width, centered TextView and fills it with
 * the bound widget's title, or with a localized loading string when there is no title.
 * onCreateViewHolder makes the view and wraps it in the inner holder, whose onBindItem then only
 * swaps the text.
 */
package com.raldeno.homeslice.views.footer

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.homeslice.R
import com.raldeno.homeslice.models.HomeLoadingFooterWidget

class HomeLoadingFooterProvider : ViewHolderProvider<HomeLoadingFooterWidget> {
    override fun isItemBindedToView(item: Any?): Boolean {
        return item is HomeLoadingFooterWidget
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecommendationFootViewHolder {
        val view = TextView(parent.context).apply {
            setTextAppearance(R.style.M)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.CENTER
            setBackgroundColor(colorInt(R.color.fill_background))
            setTextColor(colorInt(R.color.fill2))
            text = localizedString(R.string.home_loading)
            // The 78 dp height is converted to pixels and written into the LayoutParams assigned
            // above; this must come after that assignment, because a freshly made TextView has no
            // LayoutParams to change.
            layoutParams.height = 78.dp2px.toInt()
        }
        return RecommendationFootViewHolder(view)
    }

    inner class RecommendationFootViewHolder(val view: View) : BaseViewHolder<HomeLoadingFooterWidget>(view) {
        override fun onBindItem(
            view: View,
            item: HomeLoadingFooterWidget?,
            position: Int
        ) {
            // Only the TextView built in onCreateViewHolder is expected here; any other view is
            // left untouched.
            if (view is TextView) {
                // A null item, a null title and an empty title all fall back to the loading text.
                if (item?.title.isNullOrEmpty()) {
                    view.text = localizedString(R.string.home_loading)
                } else {
                    view.text = item?.title
                }
            }
        }
    }
}
