package com.raldeno.branding

import android.content.Context
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.branding.utils.FontUtils

/**
 * View responsible for rendering a section in a product page.
 */
@StabilityInferred(parameters = 0)
class FFbProductDetailsSection @JvmOverloads constructor(context: Context?) : LinearLayout(context) {
    /**
     * Matched against FFbButton.drawableSide; only LEFT and RIGHT have any effect.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Direction {
        companion object {
            var LEFT = 0
            var RIGHT = 1
            var TOP = 2
            var BOTTOM = 3
        }
    }

    /**
     * These are null when the inflated layout lacks the matching id.
     */
    var viewRoot: ViewGroup?
    private val sectionTitleView: TextView?
    private val freeTextView: TextView?
    private val sectionIconButton: Button?
    var sectionsLayout: ViewGroup?

    /**
     * Set the click listener of the section's icon button
     *
     * @param onClickListener Listener for the icon button
     */
    fun addSectionButtonWithIconClickListener(onClickListener: OnClickListener?) {
        // Throws if the layout has no section_btn_icon.
        sectionIconButton!!.setOnClickListener(onClickListener)
    }

    /**
     * Add a double line section view to the current section
     *
     * @param key    Section key
     * @param values Section value
     */
    fun addSectionDoubleRow(key: String?, values: Set<String>) {
        // Without a sections container, the row is silently dropped.
        if (sectionsLayout == null) return
        // viewRoot supplies the layout params for the row's root, but the row is attached to
        // sectionsLayout below.
        val rowRoot = LayoutInflater.from(context)
            .inflate(R.layout.product_detail_section_double_row, viewRoot, false)
        val keyTextView = rowRoot.findViewById<TextView>(R.id.key_text_view)
        if (keyTextView != null) {
            keyTextView.text = key
        }
        val listOfValues = rowRoot.findViewById<LinearLayout>(R.id.list_of_values)
        // Adds one TextView per value, in the set's iteration order. An empty set leaves a row
        // with only the key.
        for (value in values) {
            val textView = TextView(context)
            val valueSpannable = SpannableString(value)
            FontUtils.applyStyle(context, valueSpannable, R.style.ds_body)
            textView.text = valueSpannable
            textView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            listOfValues.addView(textView)
        }
        sectionsLayout!!.addView(rowRoot)
    }

    /**
     * Add a info line to the current section
     *
     * @param value section info
     */
    fun addSectionInfo(value: CharSequence?) {
        if (sectionsLayout == null) return
        val sectionDetailView = TextView(context)
        val valueSpannable = SpannableString(value)
        FontUtils.applyStyle(context, valueSpannable, R.style.ds_body)
        sectionDetailView.text = valueSpannable
        sectionsLayout!!.addView(sectionDetailView)
    }

    /**
     * Add a custom view to the current section
     *
     * @param viewGroup a view added to the section
     */
    fun addSectionsView(viewGroup: ViewGroup?) {
        if (sectionsLayout == null) return
        sectionsLayout!!.addView(viewGroup)
    }

    /**
     * Show the section's free text view with the given text.
     *
     * @param text Free text
     */
    fun setFreeText(text: String?) {
        // The free text view is hidden in init and becomes visible on the first call.
        freeTextView?.apply {
            visibility = VISIBLE
            this.text = text
        }
    }

    /**
     * Show the section's icon button, configured from the given button.
     *
     * @param button FFbButton holding the text, paddings, top margin, drawable and drawable side
     */
    fun setSectionButtonIcon(button: FFbButton) {
        sectionIconButton!!.visibility = VISIBLE
        sectionIconButton!!.text = button.text
        sectionIconButton!!.gravity = Gravity.CENTER
        // Zero padding, drawable padding or top margin means "keep the layout's value", so zero
        // cannot be applied explicitly.
        if (button.padding != 0) sectionIconButton!!.setPadding(
            button.padding,
            button.padding,
            button.padding,
            button.padding
        )
        if (button.drawablePadding != 0) sectionIconButton!!.compoundDrawablePadding =
            button.drawablePadding
        if (button.marginTop != 0) {
            // The cast requires the icon button's parent to be a LinearLayout; otherwise it throws
            // ClassCastException.
            val params =
                sectionIconButton!!.layoutParams as LinearLayout.LayoutParams
            params.setMargins(0, button.marginTop, 0, 0)
            sectionIconButton!!.layoutParams = params
        }
        // button.drawable is a resource id, and 0 clears a side, so setting one side removes
        // drawables on the others. TOP, BOTTOM and any other value leave the drawables unchanged.
        if (button.drawableSide == Direction.LEFT) sectionIconButton!!.setCompoundDrawablesWithIntrinsicBounds(
            button.drawable,
            0,
            0,
            0
        ) else if (button.drawableSide == Direction.RIGHT) sectionIconButton!!.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            button.drawable,
            0
        )
    }

    /**
     * Set the title of the section.
     *
     * @param title Section title
     */
    fun setSectionTitle(title: String?) {
        sectionTitleView?.apply {
            text = title
            visibility = VISIBLE
        }
    }

    init {
        val root = LayoutInflater.from(context).inflate(
            R.layout.product_details_section, this, true
        )
        viewRoot = root.findViewById(R.id.section_root_container)
        sectionTitleView = root.findViewById(R.id.section_title_text_view)
        val sectionSubtitleTextView: TextView? = root.findViewById(R.id.section_subtitle_text_view)
        freeTextView = root.findViewById(R.id.section_free_text_view)
        sectionsLayout = root.findViewById(R.id.section_layout)
        val sectionButton: Button? = root.findViewById(R.id.section_btn)
        sectionIconButton = root.findViewById(R.id.section_btn_icon)
        // The subtitle and the free text start hidden; the title's initial visibility comes from
        // the layout.
        sectionSubtitleTextView?.visibility = GONE
        freeTextView?.visibility = GONE
    }
}
