/*
 * Shows a header and a description text from one inflated layout, hiding each text view when its
 * value is blank and showing it again otherwise.
 */
package com.raldeno.branding.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.raldeno.branding.R

class FFPromotionDescriptionItem(context: Context, attributeSet: AttributeSet?) : LinearLayout(
    context, attributeSet
) {
    private val header: TextView
    private val description: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.ffb_promotion_decription_view, this)
        header = findViewById(R.id.header)
        description = findViewById(R.id.description)
    }

    /**
     * Blank means empty or whitespace only; the hidden view keeps its previous text because it is
     * not cleared.
     */
    fun setDescription(text: String) {
        if (text.isBlank()) {
            description.visibility = View.GONE
        } else {
            description.visibility = View.VISIBLE
            description.text = text
        }
    }

    fun setHeader(title: String) {
        if (title.isBlank()) {
            header.visibility = View.GONE
        } else {
            header.visibility = View.VISIBLE
            header.text = title
        }
    }
}
