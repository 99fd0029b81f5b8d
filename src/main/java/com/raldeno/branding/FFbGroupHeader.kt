package com.raldeno.branding

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.branding.utils.visible

/**
 * Custom FFbGroupHeader UI widget.
 */
@StabilityInferred(parameters = 0)
class FFbGroupHeader : LinearLayout {

    // Views
    private val titleTextView: TextView
    private val secondaryTextView: TextView
    private val iconImageView: ImageView
    private val containerLayout: LinearLayout

    /**
     * Initializes the group header
     *
     * @param context
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : super(context, attrs) {
        // Initialize layout
        val rootView: View =
            LayoutInflater.from(context).inflate(R.layout.ffb_group_header_layout, this, true)

        // Initialize views
        titleTextView = rootView.findViewById(R.id.ffb_group_header_text)
        secondaryTextView = rootView.findViewById(R.id.ffb_group_header_secondary_text)
        iconImageView = rootView.findViewById(R.id.ffb_group_header_icon)
        containerLayout = rootView.findViewById(R.id.ffb_group_header_container)

        // Container layout params
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Children stack vertically; the only padding is on top, which spaces this header from
        // whatever sits above it.
        orientation = VERTICAL
        setPadding(0, resources.getDimensionPixelSize(R.dimen.spacing_C24), 0, 0)
    }


    /**
     * Add/Remove/Change group header icon
     * @param?: pass a valid Drawable resource
     */
    fun setGroupHeaderIcon(@DrawableRes iconId: Int) {
        iconImageView.setImageResource(iconId)
    }

    /** Add/Remove/Change group header text
     * @param?: pass a spanned text value
     */
    fun setGroupHeaderText(text: Spanned) {
        titleTextView.setText(text, TextView.BufferType.SPANNABLE)
    }

    /** Add/Remove/Change group header secondary text
     * @param?: pass a text value
     */
    fun setGroupHeaderSecondaryText(text: Spanned) {
        secondaryTextView.setText(text, TextView.BufferType.SPANNABLE)
        // The secondary text is made visible when it is set, and this class never hides it again.
        secondaryTextView.visible()
    }

    /**
     * Provides the amount of group items in the group view
     * @return
     */
    fun getGroupHeaderItemsCount(): Int {
        // Counts only the views added to the container. The title, secondary text and icon are not
        // counted.
        return containerLayout.childCount
    }

    /**
     * Allows to add a view into the group
     * @param?: pass a view
     */
    fun addToGroup(view: View) {
        containerLayout.addView(view)
    }

    /**
     * Allows to remove a view from the group
     * @param?: pass a view
     */
    fun removeFromGroup(view: View) {
        containerLayout.removeView(view)
    }

    /** Position of [view] among the group items, or -1 when it is not in the group. */
    fun indexOfGroupItem(view: View): Int = containerLayout.indexOfChild(view)

    /** The group item at [position], or null when there is none. */
    fun groupItemViewAt(position: Int): View? = containerLayout.getChildAt(position)

    /**
     * Allows to identify a view from the group
     * @param?: pass the tag of the view
     */
    fun getGroupItemById(textId: Int): View? {
        // Matches by tag, not by view id. Tags are compared with equals against the boxed Int, so
        // a view tagged with the String "5" does not match 5.
        return containerLayout.findViewWithTag(textId)
    }

    /**
     * Set group header.
     *
     * @param firstString to bold
     */
    fun setGroupHeaderTextFormatted(firstString: String, fullString: String) {
        // firstString must be a prefix of fullString that is no longer than it, or setSpan throws.
        // Example: "Delivery" and "Delivery options" bold indices 0 to 8.
        val spannable = SpannableString(fullString)
        spannable.setSpan(
            TextAppearanceSpan(context, R.style.ds_body_bold),
            0, firstString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setGroupHeaderText(spannable)
    }

    /**
     * Set the action on the Title TextView
     *
     * @param text the Spanned.
     * @param startIndexAction the start index.
     * @param endIndexAction the end index.
     * @param action a TextView link.
     */
    fun setGroupHeaderTextWithAction(text: Spanned, startIndexAction: Int, endIndexAction: Int, action: () -> Unit) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) = action.invoke()
        }

        val newText = SpannableString(text).apply {
            // Both indices must fall within text, with start no greater than end, or setSpan
            // throws. The copy keeps the spans already on text.
            setSpan(clickableSpan, startIndexAction, endIndexAction, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Without LinkMovementMethod the ClickableSpan never receives taps.
        titleTextView.movementMethod = LinkMovementMethod.getInstance()
        titleTextView.text = newText
    }
}
