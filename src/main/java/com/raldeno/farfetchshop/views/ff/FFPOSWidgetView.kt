/*
 * Inflates the POS widget layout into this frame and lets callers set the text and colour of its
 * text view. Each constructor inflates the same layout.
 */
package com.raldeno.farfetchshop.views.ff

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.utils.ViewUtils

class FFPOSWidgetView : FrameLayout {
    /**
     * The non-null assertion makes a null context throw before the view is built.
     */
    constructor(context: Context?) : super(context!!) {
        initView(context, null, 0)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context, attrs, defStyle)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyle: Int) {
        LayoutInflater.from(context).inflate(
            R.layout.typeholder_pos_widget,
            this,
            true)
    }

    /**
     * Looks up the text view on each call and sets its text. It then passes that view, the colour
     * string and the ff_black resource to ViewUtils.setTextColor.
     */
    fun setText(text: String, color: String) {
        findViewById<TextView>(R.id.posWidgetText).apply {
            this.text = text
            ViewUtils.setTextColor(findViewById(R.id.posWidgetText), color, R.color.ff_black)
        }
    }

}
