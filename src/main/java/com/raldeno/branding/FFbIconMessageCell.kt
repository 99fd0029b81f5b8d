/*
 * A FrameLayout that inflates ffb_icon_message_cell into itself and exposes its icon, title and
 * message views. Inflating with attachToRoot true makes those views children of this cell, so each
 * getter and setter finds its view by id on every call.
 */
package com.raldeno.branding

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

class FFbIconMessageCell : FrameLayout {


    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.ffb_icon_message_cell, this, true)
    }

    /**
     * This two-argument constructor is the one used when the cell is declared in an XML layout.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.ffb_icon_message_cell, this, true)
    }

    /**
     * Returns the same view that setIcon writes to.
     */
    fun getImageView() : ImageView {
        return findViewById(R.id.iconImageView)
    }

    fun setIcon(drawable: Drawable) {
        val image = findViewById<ImageView>(R.id.iconImageView)
        image.setImageDrawable(drawable)
    }

    fun setMessage(message: String) {
        val textView = findViewById<TextView>(R.id.messageTextView)
        textView.text = message
    }

    fun setTitle(title: String) {
        val textView = findViewById<TextView>(R.id.titleTextView)
        textView.text = title
    }
}
