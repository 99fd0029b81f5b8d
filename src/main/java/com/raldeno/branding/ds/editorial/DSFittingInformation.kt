/*
 * Fills the base size and fit container with one inflated row per string, each row's text prefixed
 * with a bullet character, and adds the rows through addEntry in the collection's iteration order.
 */
package com.raldeno.branding.ds.editorial

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.raldeno.branding.R

/**
 * Customized size and fit component that
 * shows its content as bullet points.
 */
class DSFittingInformation(
    context: Context,
    attrs: AttributeSet?,
) : DSBaseSizeAndFit<Collection<String>>(context, attrs) {

    @SuppressLint("SetTextI18n")
    override fun setContentToView(content: Collection<String>) {
        // Rows are only appended here, so a second call adds its rows after the first set, and an
        // empty collection adds nothing.
        content.forEach { text ->
            val view = LayoutInflater.from(context)
                .inflate(R.layout.ds_fitting_information_bullet_points, null)
            val bulletPointsTextView: TextView =
                view.findViewById(R.id.fitting_information_bullet_points)
            bulletPointsTextView.text = "\u2022 $text"
            addEntry(view)
        }
    }
}
