/*
 * Creates the TextView for the empty page from a Context, with full width, height wrapping its
 * content, the M text style and centered gravity, then tags it with a content description.
 */
package com.raldeno.wishlistslice.view.compose

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.pandakit.automation.PandaKitContentDescription
import com.raldeno.wishlistslice.R

internal object EmptyViewTextFactory : (Context) -> TextView {

    override fun invoke(ctx: Context): TextView {
        val textView = TextView(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setTextAppearance(R.style.M)
            gravity = Gravity.CENTER
        }
        // The content description is the value of the TV_EMPTY_PAGE_DESCRIPTION constant, applied
        // through the setContentDesc extension.
        textView.setContentDesc(
            PandaKitContentDescription.TV_EMPTY_PAGE_DESCRIPTION.value
        )
        return textView
    }
}
