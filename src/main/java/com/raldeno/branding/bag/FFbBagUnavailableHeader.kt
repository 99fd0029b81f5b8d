/*
 * Header row for unavailable items, made of a clickable header area with a title, body text and a
 * drop-down arrow, inflated from ffb_bag_cell_unavailable_header. The title and body properties
 * pass straight through to their TextViews. The class keeps no expanded state, so any toggling is
 * up to the caller, which combines the click listener, showBodyText or hideBodyText, and
 * setDropDownIcon.
 */
package com.raldeno.branding.bag

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.raldeno.branding.R

class FFbBagUnavailableHeader : LinearLayout {

    private val titleText: TextView
    private val bodyText: TextView
    private val headerLayout: LinearLayout
    private val dropDownIcon: ImageView

    var title: CharSequence
        get() {
            return titleText.text
        }
        set(value) {
            titleText.text = value
        }
    var body: CharSequence
        get() {
            return bodyText.text
        }
        set(value) {
            bodyText.text = value
        }

    /**
     * icon is a drawable resource id, applied through setImageResource.
     */
    fun setDropDownIcon(icon: Int){
        dropDownIcon.setImageResource(icon)
    }
    /**
     * GONE removes the body's space, so the header shrinks until showBodyText restores it.
     */
    fun hideBodyText(){
        bodyText.visibility = View.GONE
    }
    fun showBodyText(){
        bodyText.visibility = View.VISIBLE
    }

    /**
     * The listener is attached to the inner header layout, not to this view itself.
     */
    fun setHeaderOnClickListener(action: View.OnClickListener) {
        headerLayout.setOnClickListener(action)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.ffb_bag_cell_unavailable_header, this)
        titleText = findViewById(R.id.bagUnavailableHeaderTitle)
        bodyText = findViewById(R.id.bagUnavailableHeaderBody)
        headerLayout = findViewById(R.id.bagUnavailableHeader)
        dropDownIcon = findViewById(R.id.bagUnavailableHeaderArrow)
    }

}
