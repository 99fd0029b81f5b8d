/*
 * Draws horizontal dividers over RecyclerView rows whose view type is 0, using one drawable inset
 * by a dimension on both sides. The drawable and inset are loaded once at construction, and each
 * onDrawOver pass moves that same drawable's bounds before every draw. The upper divider is drawn
 * only at the top of adapter position 0, and the lower one at the bottom of every row except the
 * last.
 */
package com.raldeno.branding

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

@Suppress("unused")
@StabilityInferred(parameters = 0)
class FFbItemDecorator @JvmOverloads constructor(
    context: Context,
    @DrawableRes resId: Int = R.drawable.ffb_divider_light_grey,
    @DimenRes dimenRes: Int = R.dimen.spacing_C24,
    private val drawUpperDivider: Boolean = false,
    private val drawLowerDivider: Boolean = true
) : RecyclerView.ItemDecoration() {
    /**
     * One instance is shared by every draw call, so its bounds are overwritten each time, and
     * getDrawable hands out this same object.
     */
    private val dividerDrawable: Drawable = ContextCompat.getDrawable(context, resId)!!
    private val dividerInset: Int = context.resources.getDimensionPixelSize(dimenRes)

    fun getDrawable(): Drawable {
        return dividerDrawable
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            val childPosition = parent.getChildAdapterPosition(view)
            if (adapter.getItemViewType(childPosition) == 0) {
                val inset = dividerInset
                val dividerDrawable = dividerDrawable
                if (childPosition == 0 && drawUpperDivider) {
                    dividerDrawable.setBounds(
                        view.left + inset,
                        view.top,
                        view.right - inset,
                        view.top + dividerDrawable.intrinsicHeight
                    )
                    dividerDrawable.draw(c)
                }
                // The lower divider sits inside the row's bottom edge: with top 100, height 200
                // and an intrinsic height of 2 it spans y 298 to 300, and with left 0, right 1080
                // and inset 48 it spans x 48 to 1032.
                if (childPosition != adapter.itemCount - 1 && drawLowerDivider) {
                    dividerDrawable.setBounds(
                        view.left + inset,
                        view.top + view.height - dividerDrawable.intrinsicHeight,
                        view.right - inset,
                        view.top + view.height
                    )
                    dividerDrawable.draw(c)
                }
            }
        }
    }
}
