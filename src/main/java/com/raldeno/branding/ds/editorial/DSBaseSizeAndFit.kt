package com.raldeno.branding.ds.editorial

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.raldeno.branding.R

/**
 * Base design system component for the size and fit
 * customization, which can be implemented accordingly
 * to the necessity.
 */
abstract class DSBaseSizeAndFit<T>(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    protected val titleTextView: TextView
    protected val contentLayout: LinearLayout

    init {
        // Attaching to this view puts the inflated children inside it, so the findViewById calls
        // below can find them.
        LayoutInflater.from(context)
            .inflate(R.layout.ds_base_size_and_fit_layout, this, true)
        titleTextView = findViewById(R.id.ds_base_size_and_fit_title_text_view)
        contentLayout = findViewById(R.id.content_layout)

        // attrs is null when the view is built from code; the title then stays empty until
        // setTitle is called.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DSBaseSizeAndFit)
            val title = typedArray.getString(R.styleable.DSBaseSizeAndFit_sizeFitTitle)

            titleTextView.apply {
                text = title
                textAlignment = TEXT_ALIGNMENT_VIEW_START
            }

            // The TypedArray is recycled only after the title has been read from it.
            typedArray.recycle()
        }
    }

    /**
     * Method that had to be implemented in the
     * size and fit customization. It will determine
     * how the content will be set in the container.
     */
    abstract fun setContentToView(content: T)

    /**
     * Method to set the title.
     */
    fun setTitle(title: String) {
        titleTextView.text = title
    }

    /**
     * Method that can be reused in the child class where it will
     * create the entry view and in the end will use this method
     * to add the view to the container.
     */
    protected fun addEntry(view: View) {
        // Entries are appended in call order, and nothing here removes earlier ones.
        contentLayout.addView(view)
    }
}
