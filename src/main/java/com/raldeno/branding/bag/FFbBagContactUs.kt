/*
 * Provides a contact-us cell with a title, a message and two secondary buttons held in a
 * two-button container. Construction inflates the layout first, then resolves each child view once
 * into a read-only property. The text properties read from and write to those views directly, so
 * callers can set the labels without touching the views.
 */
package com.raldeno.branding.bag

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.raldeno.branding.FFbTwoButtonContainer
import com.raldeno.branding.R
import com.raldeno.branding.ds.action.DSButtonSecondary

class FFbBagContactUs @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // The layout must be inflated before the views below are looked up.
    init {
        inflate(context, R.layout.ffb_bag_cell_contact_us, this)
    }

    /**
     * Kotlin runs init blocks and property initializers in source order, so these lookups depend
     * on staying below the init block.
     */
    val titleView: TextView = findViewById(R.id.ffbTitle)
    val messageView: TextView = findViewById(R.id.ffbMessage)
    val leftButton: DSButtonSecondary = findViewById(R.id.ffbButtonLeft)
    val rightButton: DSButtonSecondary = findViewById(R.id.ffbButtonRight)
    val twoButtonContainer: FFbTwoButtonContainer = findViewById(R.id.bagContactUsComponent)

    /**
     * Each text property has no backing field and reads straight from its view, so a change made
     * on the view itself shows up here too.
     */
    var titleText: CharSequence get() = titleView.text
        set(value) {
            titleView.text = value
        }

    var bodyText: CharSequence
        get() = messageView.text
        set(value) {
            messageView.text = value
        }

    var leftButtonText: CharSequence
        get() = leftButton.text
        set(value) {
            leftButton.text = value
        }

    var rightButtonText: CharSequence
        get() = rightButton.text
        set(value) {
            rightButton.text = value
        }
}
