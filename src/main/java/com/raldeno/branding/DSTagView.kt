/*
 * A tag view that inflates a layout holding one TextView, reads its styled attributes, and shows a
 * bold title and a regular description joined into one styled string. Colors and border width live
 * in fields, and each setter that changes them rebuilds the text view's background through
 * updateDrawables, which picks between a pressed shape and a default shape. Text changes go
 * through setTitleAndDescription, which recreates the spans so they use the current text color.
 * Clicks and the pressed look belong to the inner text view, not to this layout.
 */
package com.raldeno.branding

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.util.StateSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.raldeno.branding.extensions.getBooleanOrFalse
import com.raldeno.branding.extensions.getColorOrZero
import com.raldeno.branding.extensions.getDimensionOrZeroAsInt
import com.raldeno.branding.extensions.getStringOrEmpty
import com.raldeno.branding.utils.DrawableTintUtils

class DSTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Only two view states are supported: pressed/down and enabled/up.
    private val pressedStateAttr = android.R.attr.state_pressed

    /**
     * Lazy, so the lookup runs on first use; init inflates the layout before updateDrawables first
     * touches it.
     */
    private val tagTextView: TextView by lazy {
        findViewById<TextView>(R.id.tagText)
    }
    /**
     * mutate() gives this view its own drawable state, so setColor and setStroke here do not
     * change other users of the same resource.
     */
    private val pressedDrawable: GradientDrawable by lazy {
        ContextCompat.getDrawable(
            context,
            R.drawable.ds_tag_pressed_background
        )?.mutate() as GradientDrawable
    }
    private val enabledDrawable: GradientDrawable by lazy {
        ContextCompat.getDrawable(
            context,
            R.drawable.ds_tag_enabled_background
        )?.mutate() as GradientDrawable
    }
    /**
     * Kept so that setLabel, setSupportText and setTextColor can rebuild the styled text with the
     * other part unchanged.
     */
    private var title = ""
    private var description = ""

    /**
     * A border width of zero or less leaves out the pressed shape in updateDrawables.
     */
    private var borderWidth = 0
    private var borderColor = 0
    private var backgroundColor = 0
    private var borderColorWhenPressed: Int = 0
    private var textColor = 0

    // When borderColorWhenPressed has not been set its expected the component will fall back to the
    // normal border color
    private val pressedDrawableBorderColor
        get() = if (borderColorWhenPressed != 0) {
            // A value of 0 means not set: with borderColor blue and borderColorWhenPressed 0, the
            // pressed border is drawn blue.
            borderColorWhenPressed
        } else {
            borderColor
        }


    /**
     * Inflating comes first because updateDrawables and the text setters reach tagText, which
     * exists only after the layout is attached to this view.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.ds_tag, this, true)

        context.obtainStyledAttributes(attrs, R.styleable.FFbTagView, 0, 0)
            .apply {
                borderWidth = getDimensionOrZeroAsInt(R.styleable.FFbTagView_borderWidth)
                borderWidth = getDimensionOrZeroAsInt(R.styleable.FFbTagView_borderWidth)
                borderColor = getColorOrZero(R.styleable.FFbTagView_borderColor)
                if (backgroundColor == 0)
                    backgroundColor = getColorOrZero(R.styleable.FFbTagView_backgroundColor)
                borderColorWhenPressed = getColorOrZero(R.styleable.FFbTagView_borderColorWhenPressed)

                // Runs before the text color is read, and uses only the border and background
                // fields set just above.
                updateDrawables()

                val title = getStringOrEmpty(R.styleable.FFbTagView_tagTitle)
                val description = getStringOrEmpty(R.styleable.FFbTagView_tagDescription)
                // textColor is still 0 here; setTextColor below stores the attribute value and
                // rebuilds the spans from the saved title and description.
                setTitleAndDescription(title, description)

                textColor = getColorOrZero(R.styleable.FFbTagView_textColor)
                setTextColor(textColor)

                val showChevron = getBooleanOrFalse(R.styleable.FFbTagView_showChevron)

                // The chevron is tinted with the text color as read now; later setTextColor calls
                // do not re-tint it.
                if (showChevron) {
                    val chevron =
                        DrawableTintUtils.injectTintValue(
                            context,
                            R.drawable.ds_icon_chevron_right,
                            textColor
                        )
                    tagTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        chevron,
                        null
                    )
                    this@DSTagView.invalidate()
                } else {
                    tagTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    this@DSTagView.invalidate()
                }

                this@DSTagView.invalidate()
                // Resolves to this view's property, since TypedArray has none; clicks themselves
                // go to tagTextView through setOnClickListener.
                isClickable = true
                // Returns the TypedArray to the system, so it must come after every attribute
                // read.
                recycle()
            }
    }

    /**
     * Builds a fresh StateListDrawable on each call and sets it as the text view's background, so
     * the last call wins.
     */
    internal fun updateDrawables() {
        StateListDrawable().apply {
            // The pressed state is added first because StateListDrawable uses the first matching
            // entry and the wildcard matches every state. For example, width 2 with a blue border
            // and no pressed color gives both states a 2-pixel blue stroke.
            if (borderWidth > 0) {
                pressedDrawable.apply {
                    setColor(backgroundColor)
                    setStroke(borderWidth, ColorStateList.valueOf(pressedDrawableBorderColor))
                }
                addState(intArrayOf(pressedStateAttr), pressedDrawable)

                enabledDrawable.apply {
                    setColor(backgroundColor)
                    setStroke(borderWidth, ColorStateList.valueOf(borderColor))
                }
                addState(StateSet.WILD_CARD, enabledDrawable)

                tagTextView.background = this
            } else {
                enabledDrawable.apply {
                    setColor(backgroundColor)
                    setStroke(borderWidth, ColorStateList.valueOf(borderColor))
                }
                addState(StateSet.WILD_CARD, enabledDrawable)

                tagTextView.background = this
            }
        }
    }

    /**
     * Clears every compound drawable of the text view, not only the chevron.
     */
    fun hideChevron() {
        tagTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        this.invalidate()
        this.invalidate()
    }

    /**
     * Does not call the superclass, so the layout's own background stays as it is; the color fills
     * both tag shapes on the text view.
     */
    override fun setBackgroundColor(@ColorInt backgroundColor: Int) {
        this.backgroundColor = backgroundColor
        updateDrawables()
        this.invalidate()
    }

    /**
     * Set the background color of the [DSTagView]
     */
    fun setBackgroundColorRes(@ColorRes backgroundColor: Int) {
        setBackgroundColor(ContextCompat.getColor(context, backgroundColor))
    }

    /**
     * When set the border of the [DSTagView] will be this color. If a width is not set via [setBorderWidth] the
     * border will not show.
     */
    fun setBorderColor(@ColorInt borderColor: Int) {
        this.borderColor = borderColor
        updateDrawables()
        this.invalidate()
    }

    /**
     * When set the border of the [DSTagView] will be this color. If a width is not set via [setBorderWidth] the
     * border will not show.
     */
    fun setBorderColorRes(@ColorRes borderColor: Int) {
        setBorderColor(ContextCompat.getColor(context, borderColor))
    }

    /**
     * The the [DSTagView] is down/pressed, if this color is not set it will fall back to [setBorderColor]
     */
    fun setBorderColorWhenPressed(@ColorInt color: Int) {
        borderColorWhenPressed = color
        updateDrawables()
        this.invalidate()
    }

    /**
     * The the [DSTagView] is down/pressed, if this color is not set it will fall back to [setBorderColorRes]
     */
    fun setBorderColorWhenPressedRes(@ColorRes color: Int) {
        setBorderColorWhenPressed(ContextCompat.getColor(context, color))
    }

    /**
     * Sets the border width for [DSTagView]'s enabled and pressed states
     */
    fun setBorderWidth(borderWidth: Int) {
        this.borderWidth = borderWidth
        updateDrawables()
        this.invalidate()
    }

    /**
     * Sets the label text of the component
     */
    fun setLabel(label: String) {
        // Keeps the current support text; only the title part changes.
        setTitleAndDescription(label = label, supportText = description)
    }

    /**
     * Forwarded to the inner text view, which View.setOnClickListener makes clickable, so its
     * pressed state drives the pressed background.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        tagTextView.setOnClickListener(onClickListener)
    }

    /**
     * Sets the supporting text of the component
     */
    fun setSupportText(supportText: String) {
        // Keeps the current title; only the description part changes.
        setTitleAndDescription(label = title, supportText = supportText)
    }

    /**
     * The text color for the [DSTagView] and its chevron.
     */
    fun setTextColor(@ColorInt textColor: Int) {
        // The spans built by setTitleAndDescription hold a fixed color, so they are rebuilt from
        // the stored title and description once the field changes.
        this.textColor = textColor
        tagTextView.setTextColor(textColor)
        setTitleAndDescription(label = title, supportText = description)
        updateDrawables()
    }

    /**
     * The text color for the [DSTagView] and its chevron.
     */
    fun setTextColorRes(@ColorRes textColor: Int) {
        setTextColor(ContextCompat.getColor(context, textColor))
    }

    /**
     * Sets the label and support text, joined by the empty_string resource.
     */
    fun setTitleAndDescription(label: String, supportText: String) {
        // Both parts are stored first so that later single-part setters can rebuild the full text.
        title = label
        description = supportText

        // Each part is styled over its whole length, the title bold and the description regular,
        // both in the current textColor; for example, "New" and "Beta" show a bold "New", then the
        // separator resource, then "Beta".
        val titleSpannable = SpannableString(label)
        val descriptionSpannable = SpannableString(supportText)

        titleSpannable.setSpan(
            TextAppearanceSpan(context, R.style.ds_body_bold),
            0,
            label.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        titleSpannable.setSpan(
            ForegroundColorSpan(textColor),
            0,
            label.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        descriptionSpannable.setSpan(
            TextAppearanceSpan(context, R.style.ds_body),
            0,
            supportText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        descriptionSpannable.setSpan(
            ForegroundColorSpan(textColor),
            0,
            supportText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // TextUtils.concat keeps the spans of each part; the separator comes from a string
        // resource and carries no span.
        val combinedText = TextUtils.concat(
            titleSpannable,
            resources.getString(R.string.empty_string),
            descriptionSpannable
        )

        tagTextView.text = combinedText
        // Sets the base color as well, for text outside the spans such as the separator.
        tagTextView.setTextColor(textColor)
    }

    /**
     * Provides the ability to customise the body text of the component.
     */
    @Deprecated("Use setLabel and setSupportText instead", replaceWith = ReplaceWith("setLabel"))
    fun setTitleText(body: String) {
        // Writes plain text straight to the view without updating title or description, so the
        // next setLabel, setSupportText or setTextColor replaces it.
        tagTextView.text = body
    }

    /**
     * Tints with textColor at call time and places the chevron on the end side, which follows the
     * layout direction.
     */
    fun showChevron() {
        val chevron =
            DrawableTintUtils.injectTintValue(context, R.drawable.ds_icon_chevron_right, textColor)

        tagTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, chevron, null)

        this.invalidate()
        this.invalidate()
    }
}
