/*
 * Builds and binds a heading row for RecommendationTitleWidget items: a bold, full-width TextView
 * with a fixed 68 dp height that shows the widget's title.
 */
package com.raldeno.homeslice.views.recommendation

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.homeslice.R
import com.raldeno.homeslice.models.RecommendationTitleWidget

class RecommendationTitleProvider : ViewHolderProvider<RecommendationTitleWidget> {
    override fun isItemBindedToView(item: Any?): Boolean {
        return item is RecommendationTitleWidget
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecommendationTitleViewHolder {
        val view = TextView(parent.context)
        view.setTextAppearance(R.style.L_Bold)
        view.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        // Only left and top padding are set, with the left value taken from a dynamic spacing
        // resource. With top gravity, the text sits just below the top padding and the rest of the
        // 68 dp stays empty beneath it.
        view.setPadding(dimen(R.dimen.dynamic_spacing_M), dimen(R.dimen.spacing_M), 0, 0)
        // Has to come after layoutParams is assigned above, because a new TextView has no layout
        // params before that.
        view.layoutParams.height = 68.dp2px.toInt()

        view.gravity = Gravity.TOP
        view.setBackgroundColor(colorInt(R.color.ff_background))

        return RecommendationTitleViewHolder(view)
    }

    inner class RecommendationTitleViewHolder(val view: View) : BaseViewHolder<RecommendationTitleWidget>(view) {
        override fun onBindItem(view: View, item: RecommendationTitleWidget?, position: Int) {
            with(view as? TextView) {
                // A null item returns early and leaves the text from the previous bind.
                item ?: return
                this?.text = item.title
            }
        }
    }
}
