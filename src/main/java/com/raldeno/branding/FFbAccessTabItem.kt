/*
 * Inflates a tab layout into this frame and keeps its indicator image, name text and value text
 * for callers to update. Both constructors inflate first and then call initViews, so the three
 * child lookups run against the inflated children. The value's text colour marks its state: text1
 * when enabled or selected, text2 otherwise. The XML constructor sets this colour once from
 * attributes, and selectView changes it at runtime.
 */
package com.raldeno.branding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

/**
A custom [FrameLayout] implementation representing a tab item with an indicator, name, and value.
The value text color depends on the `enable` attribute in the XML layout.
 */
@StabilityInferred(parameters = 0)
class FFbAccessTabItem : FrameLayout {
    /**
     * These are assigned only in initViews, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var progressIndicator: ImageView
    private lateinit var progressName: TextView
    private lateinit var progressValue: TextView

    /**
     * No attributes are read here, so the value keeps the colour from the layout until selectView
     * is called.
     */
    constructor(context: Context) : super(context) {
        val inflater = LayoutInflater.from(getContext())
        inflater.inflate(R.layout.ffb_access_tab_item, this, true)
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = LayoutInflater.from(getContext())
        inflater.inflate(R.layout.ffb_access_tab_item, this, true)
        initViews()
        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.FFbAccessTabItem)
            // Each attribute is applied only when present, so anything missing keeps the text or
            // image from the inflated layout.
            attributes.getDrawable(R.styleable.FFbAccessTabItem_ffIndicatorColor)?.let {
                progressIndicator.setImageDrawable(it)
            }
            attributes.getString(R.styleable.FFbAccessTabItem_ffIndicatorName)
                ?.let { progressName.text = it }
            attributes.getString(R.styleable.FFbAccessTabItem_ffIndicatorValue)
                ?.let { progressValue.text = it }
            // enable defaults to false when absent, so the value is drawn in text2 unless the XML
            // sets enable to true.
            if (!attributes.getBoolean(R.styleable.FFbAccessTabItem_enable, false)) {
                progressValue.setTextColor(ContextCompat.getColor(context, R.color.text2))
            } else {
                progressValue.setTextColor(ContextCompat.getColor(context, R.color.text1))
            }
            // Recycled only after every attribute has been read, because the TypedArray must not
            // be used afterwards.
            attributes.recycle()
        }
    }

    private fun initViews() {
        progressIndicator = findViewById(R.id.progressIndicator)
        progressName = findViewById(R.id.progressName)
        progressValue = findViewById(R.id.progressValue)
    }

    /**
     * Uses the same mapping as the enable attribute: true gives text1 and false gives text2. Only
     * the value colour changes; the name and indicator stay as they are.
     */
    fun selectView(isSelected: Boolean) {
        if (isSelected) {
            progressValue.setTextColor(ContextCompat.getColor(context, R.color.text1))
        } else {
            progressValue.setTextColor(ContextCompat.getColor(context, R.color.text2))
        }
    }

    fun setProgressName(name: String) {
        progressName.text = name
    }

    fun setProgressValue(value: String) {
        progressValue.text = value
    }
}
