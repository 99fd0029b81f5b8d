/*
 * Inflates a layout holding a title and a message text view into this ConstraintLayout and lets
 * callers set each text; the setters change text only, never visibility.
 */
package com.raldeno.branding.onboarding

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.branding.R

class DSSampleNotification @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * With this view as the root, View.inflate attaches the layout's children here and returns
     * this view, so the lookups below search those children.
     */
    private val rootView = View.inflate(context, R.layout.ds_sample_notification_view, this)
    private val titleView: TextView = rootView.findViewById(R.id.title)
    private val messageView: TextView = rootView.findViewById(R.id.message)

    fun setTitle(string: String) {
        titleView.text = string
    }

    fun setMessage(string: String) {
        messageView.text = string
    }
}
