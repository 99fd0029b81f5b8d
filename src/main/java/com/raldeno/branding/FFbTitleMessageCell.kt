/*
 * Cell with a title, a message and an auxiliary line, inflated from ffb_title_message_cell. Each
 * constructor inflates the layout and then binds the three text views, so the lateinit fields are
 * set before any setter runs.
 */
package com.raldeno.branding

import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class FFbTitleMessageCell : FrameLayout {

    private lateinit var titleTextView: TextView
    private lateinit var messageTextView: TextView
    private lateinit var auxiliarTextView: TextView

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.ffb_title_message_cell, this, true)
        bindViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.ffb_title_message_cell, this, true)
        bindViews()
    }

    private fun bindViews() {
        titleTextView = findViewById(R.id.titleTextView)
        messageTextView = findViewById(R.id.messageTextView)
        auxiliarTextView = findViewById(R.id.auxiliarTextView)
    }

    /**
     * The message view is made visible each time a message is set; nothing in this class hides it
     * again.
     */
    fun setMessage(message: Spannable) {
        messageTextView.visibility = View.VISIBLE
        messageTextView.setText(message, TextView.BufferType.SPANNABLE)
    }

    fun setMessage(message: String) {
        messageTextView.visibility = View.VISIBLE
        messageTextView.setText(message, TextView.BufferType.SPANNABLE)
    }

    /**
     * The auxiliary line is shown the same way when set, but its text is set without the SPANNABLE
     * buffer type used for the message.
     */
    fun setAuxiliarMessage(message: String) {
        auxiliarTextView.visibility = View.VISIBLE
        auxiliarTextView.text = message
    }

    fun setTitle(title: String) {
        titleTextView.text = title
    }
}
