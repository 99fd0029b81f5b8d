/*
 * Builds and binds a closing row for the home list: a full-width, centred TextView at a fixed 78
 * dp height showing the localized home_last_line string. Nothing is read from the HomeFooterWidget
 * item, so creating and binding both set the same text.
 */
package com.raldeno.homeslice.views.footer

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
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.homeslice.R
import com.raldeno.homeslice.models.HomeFooterWidget

class HomeFooterProvider : ViewHolderProvider<HomeFooterWidget> {
    /**
     * Matches by runtime type only: true for a HomeFooterWidget, false for null or anything else.
     */
    override fun isItemBindedToView(item: Any?): Boolean {
        return item is HomeFooterWidget
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecommendationFootViewHolder {
        val view = TextView(parent.context)
        view.setTextAppearance(R.style.M)
        view.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        view.gravity = Gravity.CENTER

        view.setBackgroundColor(colorInt(R.color.ff_background))
        view.setTextColor(colorInt(R.color.fill2))
        view.text = localizedString(R.string.home_last_line)

        // Must follow the layoutParams assignment above, because a new TextView has no layout
        // params yet; the height is 78 dp converted to pixels.
        view.layoutParams.height = 78.dp2px.toInt()
        return RecommendationFootViewHolder(view)
    }

    inner class RecommendationFootViewHolder(val view: View) :
        BaseViewHolder<HomeFooterWidget>(view) {
        override fun onBindItem(view: View, item: HomeFooterWidget?, position: Int) {
            with(view as? TextView) {
                this?.text = localizedString(R.string.home_last_line)
            }
        }
    }
}
