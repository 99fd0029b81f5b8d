/*
 * Provides an entry-screen toolbar that inflates its own layout with a title switcher, a
 * navigation button, a header items area with a count badge and a search button, and animates the
 * title between an expanded and a collapsed position. The init block inflates the layout and
 * applies the title, nav_type and show_items attributes. Only then does ToolbarAnimation measure
 * its start and end limits, so visibility set by attributes is already in place. Callers drive the
 * animation through animationScrollTo, where 0 means expanded and 1 means collapsed, and margins,
 * height and font size are interpolated from the recorded limits. The expanded title height is
 * saved and restored through a Bundle that wraps the base class state.
 */
package com.raldeno.branding

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.raldeno.branding.utils.ViewUtils


import java.io.Serializable

/**
 * Entry Screen Toolbar
 */
class FFbEntryToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FFbToolbarComponent(context, attrs), View.OnClickListener {
    /**
     * Each view accessor calls findViewById on every read, so these only work after the init block
     * has inflated the layout.
     */
    private val expandedText: TextView get() = findViewById(R.id.expandedText)
    private val firstRow: android.widget.LinearLayout get() = findViewById(R.id.firstRow)
    private val headerItems: android.widget.LinearLayout get() = findViewById(R.id.headerItems)
    private val headerItemsImage: android.widget.ImageView get() = findViewById(R.id.headerItemsImage)
    private val headerItemsText: TextView get() = findViewById(R.id.headerItemsText)
    private val navigationButton: android.widget.ImageView get() = findViewById(R.id.navigationButton)
    private val toolbarTitle: android.widget.TextSwitcher get() = findViewById(R.id.toolbarTitle)
    private val searchButton: android.widget.ImageView get() = findViewById(R.id.searchButton)
    /**
     * Created with the toolbar; it reads two font dimensions on construction and holds the
     * measured offsets that animationScrollTo interpolates between.
     */
    private var animation = ToolbarAnimation()

    /**
     * Maps nav_type: 1 shows a back arrow, 2 a cross, and anything else hides the button and
     * clears its image. The base navigation icon is cleared in every case, and header items are
     * hidden only for type 2.
     */
    private fun setToolbarByType(type: Int) {
        navigationIcon = null
        when (type) {
            1 -> {
                navigationButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ffb_ic_arrow_back_black_24))
            }
            2 -> {
                navigationButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ffb_icon_cross))
            }
            else -> {
                navigationButton.visibility = View.GONE
                navigationButton.setImageDrawable(null)
            }
        }
        showHeaderItems(type != 2)
    }

    public override fun setTitle(resourceId: Int) {
        title = context.getString(resourceId)
    }

    public override fun setTitle(title: CharSequence?) {
        // Before the layout is inflated the switcher is absent, so the title goes to the base
        // toolbar instead; null or empty text hides the switcher rather than showing a blank line.
        if (findViewById<android.widget.TextSwitcher?>(R.id.toolbarTitle) != null) {
            if (title.isNullOrEmpty()) {
                toolbarTitle.visibility = View.GONE
            } else {
                toolbarTitle.setCurrentText(title.toString())
                toolbarTitle.visibility = View.VISIBLE
            }
        } else {
            super.setTitle(title)
        }
        // Stored in every branch so setHeaderItemsCount can restore the plain title when the count
        // drops to zero.
        mToolbarTitle = title
    }

    public override fun setBagItemsCount(itemCount: Int) {
        // Counts are capped for display, so 150 shows as 99; zero or negative counts clear the
        // badge text.
        if (itemCount > 0) {
            headerItemsText.text = minOf(itemCount, 99).toString()
        } else {
            headerItemsText.text = ""
        }
    }

    override fun setHeaderItemsAlpha(alphaValue: Int) {
        // Both drawables are mutated before their alpha changes, so the change does not reach
        // other users of the same drawable state. The text keeps its RGB and only its alpha is
        // replaced; for example, 128 gives half-transparent text.
        val icon = navigationIcon
        if (icon != null) {
            icon.mutate()
            icon.alpha = alphaValue
        }
        val textColor = headerItemsText.currentTextColor
        headerItemsText.setTextColor(Color.argb(alphaValue, Color.red(textColor), Color.green(textColor), Color.blue(textColor)))
        val imageDrawable = headerItemsImage.drawable
        if (imageDrawable != null) {
            imageDrawable.mutate()
            imageDrawable.alpha = alphaValue
        }
    }

    public override fun setHeaderItemsCount(itemCount: Int) {
        if (itemCount > 0) {
            // Uses the same 99 cap as the bag badge; a count of zero or less puts back the title
            // last passed to setTitle.
            toolbarTitle.setCurrentText(getToolbarTitleWithItemsCount(minOf(itemCount, 99)))
        } else {
            toolbarTitle.setCurrentText(mToolbarTitle)
        }
    }

    override fun showActionText(text: String?) {}
    override fun getHeaderBagItemLocation(): IntArray {
            // Shifts the returned point by half the text view's width and height, giving the
            // badge's center as the transition point.
            val location = ViewUtils.getViewWindowLocation(headerItemsText)
            location[0] = location[0] + headerItemsText.width / 2
            location[1] = location[1] + headerItemsText.height / 2
            return location
        }

    override fun getHeaderItemsTransitionName(): String = headerItems.transitionName.orEmpty()

    override fun setHeaderItemsTransitionName(transitionName: String) {
        headerItems.transitionName = transitionName
    }

    override fun showHeaderItems(show: Boolean) {
        headerItems.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun getHeaderSearchItemLocation(): IntArray {
        return ViewUtils.getViewWindowLocation(searchButton).apply {
            // Same centering as for the bag badge, applied to the search button.
            this[0] += searchButton.width / 2
            this[1] += searchButton.height / 2
        }
    }

    override fun getSearchIconTransitionName(): String = searchButton.transitionName.orEmpty()

    override fun setSearchIconTransitionName(transitionName: String) {
        searchButton.transitionName = transitionName
    }

    override fun showSearchButton(show: Boolean) {
        searchButton.visibility = if (show) View.VISIBLE else View.GONE
        searchButton.isEnabled = show
    }

    override fun clearTitleTextView() {
        toolbarTitle.setCurrentText("")
    }

    enum class AnimStates { COLLAPSED, EXPANDED }

    /**
     * Holds the interpolation limits and the current states of the title animation. Index 0 of
     * each offsets array is the top margin, 1 the start margin, 2 the end margin and 3 the bottom
     * margin.
     */
    inner class ToolbarAnimation : Serializable {
        private val expandedOffsets = intArrayOf(0, 0, 0, 0)
        private val collapsedOffsets = intArrayOf(0, 0, 0, 0)
        /**
         * Expanded title height; it grows when a multi-line title measures taller, and it is kept
         * in the saved instance state.
         */
        var expandedTextViewSize: Int = 0

        /**
         * Last fraction applied, used to skip repeated calls with the same value and to detect
         * crossings into the collapsed or expanded limits.
         */
        private var lastOffset = 0f
        private var verticalState = AnimStates.EXPANDED
        private var titleState = AnimStates.EXPANDED
        private val mediumTextSize = resources.getDimension(R.dimen.font_medium)
        private val entryTextSize = resources.getDimension(R.dimen.font_entry_toolbar)

        fun calculateAndSetOffsets(anim: Float) {
            val titleTextView = toolbarTitle.currentView as TextView

            // A wrapped title can be taller than the measured single-line height, so the larger
            // height becomes the expanded limit.
            if (titleTextView.lineCount > 1 && toolbarTitle.height > expandedTextViewSize) {
                expandedTextViewSize = toolbarTitle.height
            }

            // Repeated fractions return early, but only after the height check above, so a taller
            // title is still recorded.
            if (lastOffset == anim) return
            val previousOffset = lastOffset
            lastOffset = anim

            // Inside 0 to 1 every value is interpolated. For example, with an expanded top margin
            // of 48 and anim 0.25 the margin becomes 36, moving toward 0. Height moves from the
            // expanded height toward the first row's height.
            if (anim >= 0.0 && anim <= 1.0f) {
                applyTitleTextSize(anim)

                val topMargin = lerp(expandedOffsets[0].toFloat(), 0f, anim)
                val marginStart = lerp(expandedOffsets[1].toFloat(), collapsedOffsets[1].toFloat(), anim)
                val marginEnd = lerp(expandedOffsets[2].toFloat(), collapsedOffsets[2].toFloat(), anim)
                val height = lerp(expandedTextViewSize.toFloat(), firstRow.measuredHeight.toFloat(), anim)

                applyTitleLayout(topMargin.toInt(), marginStart.toInt(), marginEnd.toInt(), height.toInt())
            } else if (anim >= 1.0f && (verticalState != AnimStates.COLLAPSED || previousOffset < 1.0f)) {
                verticalState = AnimStates.COLLAPSED
                applyTitleLayout(collapsedOffsets[0],
                        collapsedOffsets[1],
                        collapsedOffsets[2],
                        firstRow.measuredHeight)

                applyTitleTextSize(CHANGE_FONT_OFFSET)
            } else if (anim <= 0.0f && (verticalState != AnimStates.EXPANDED || previousOffset > 0.0f)) {
                verticalState = AnimStates.EXPANDED

                applyTitleLayout(expandedOffsets[0],
                        expandedOffsets[1],
                        expandedOffsets[2],
                        expandedTextViewSize)

                applyTitleTextSize(0f)
            }
        }

        private fun applyTitleTextSize(anim: Float) {
            val titleTextView = toolbarTitle.currentView as TextView
            // Skipped while the title is empty. The size moves from the entry size toward the
            // medium size (30px to 18px at anim 0.5 gives 24px) and is set on expandedText, while
            // the switcher itself is cross-faded.
            if (titleTextView.text.isNullOrEmpty()) {
                return
            }
            val fontSize: Float = lerp(entryTextSize, mediumTextSize, anim)
            expandedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
            animateTitleSwap(anim)
        }

        /**
         * Null arguments leave that layout parameter unchanged; reassigning layoutParams makes the
         * view request a new layout.
         */
        private fun applyTitleLayout(topMargin: Int?, marginStart: Int?, marginEnd: Int?, verticalSpaceSize: Int?) {
            val params = toolbarTitle.layoutParams as RelativeLayout.LayoutParams
            if (topMargin != null) params.topMargin = topMargin
            if (marginStart != null) params.marginStart = marginStart
            if (marginEnd != null) params.marginEnd = marginEnd
            if (verticalSpaceSize != null) params.height = verticalSpaceSize

            toolbarTitle.layoutParams = params
        }

        /**
         * Linear interpolation; negative fractions return the start value, while values above 1
         * extrapolate past the end.
         */
        private fun lerp(valueStart: Float, valueEnd: Float, anim: Float): Float {
            return if (anim >= 0f) {
                valueStart + (valueEnd - valueStart) * anim
            } else {
                valueStart
            }
        }

        private fun animateTitleSwap(anim: Float) {
            // Runs only when the fraction crosses 1 in either direction, tracked by titleState, so
            // the fade plays once per crossing.
            if (anim >= 1.0f && titleState != AnimStates.COLLAPSED) {
                titleState = AnimStates.COLLAPSED
                // Each half takes half the platform medium animation time. The current view fades
                // out first, and the incoming view fades in after a start offset of the same
                // length, so the swap lasts the full medium time. Setting the same text on the
                // switcher replays the swap.
                val duration = (resources.getInteger(android.R.integer.config_mediumAnimTime) / 2).toLong()
                val `in` = AlphaAnimation(toolbarTitle.alpha, 0f)
                `in`.duration = duration
                val out = AlphaAnimation(0f, 1f)
                out.duration = duration
                out.startOffset = duration
                toolbarTitle.inAnimation = out
                toolbarTitle.outAnimation = `in`
                toolbarTitle.setText((toolbarTitle.currentView as TextView).text)
            } else if (anim < 1.0f && titleState != AnimStates.EXPANDED) {
                titleState = AnimStates.EXPANDED
                val duration = (resources.getInteger(android.R.integer.config_mediumAnimTime) / 2).toLong()
                val `in` = AlphaAnimation(1f, 0f)
                `in`.duration = duration
                // Fades in only up to the switcher's current alpha, not to full opacity.
                val out = AlphaAnimation(0f, toolbarTitle.alpha)
                out.duration = duration
                out.startOffset = duration
                toolbarTitle.inAnimation = out
                toolbarTitle.outAnimation = `in`
                toolbarTitle.setText((toolbarTitle.currentView as TextView).text)
            }
        }

        internal fun getAnimationStartAndEndLimits() {
            // An unspecified spec makes each view report its wrap-content size, independent of the
            // parent's size.
            val wrapSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            firstRow.measure(wrapSpec, wrapSpec)

            // Puts the expanded title below the first row before the offsets are recorded, so
            // expandedOffsets[0] equals the first row's height.
            applyTitleLayout(firstRow.measuredHeight, null, null, null)

            toolbarTitle.measure(wrapSpec, wrapSpec)
            val params = toolbarTitle.layoutParams as RelativeLayout.LayoutParams
            expandedOffsets[0] = params.topMargin
            expandedOffsets[1] = params.marginStart
            expandedOffsets[2] = params.marginEnd
            expandedOffsets[3] = params.bottomMargin

            expandedTextViewSize = toolbarTitle.measuredHeight

            // When the navigation button is visible, the collapsed start margin clears it plus a
            // small gap; otherwise it is a fixed spacing. The collapsed end margin clears the
            // header items, and collapsedOffsets[0] stays 0 as the collapsed top margin.
            collapsedOffsets[1] = if(navigationButton.visibility == View.VISIBLE) {
                navigationButton.measure(wrapSpec, wrapSpec)
                navigationButton.measuredWidth + resources.getDimensionPixelSize(R.dimen.spacing_XS_PLUS)
            } else {
                resources.getDimensionPixelSize(R.dimen.spacing_S_PLUS)
            }

            headerItems.measure(wrapSpec, wrapSpec)
            collapsedOffsets[2] = headerItems.measuredWidth
        }
    }

    /**
     * Can be replaced, for example with an instance kept across recreation; animationScrollTo
     * always drives the current one.
     */
    var toolbarAnimation: ToolbarAnimation
        get() = animation
        set(value) {
            animation = value
        }

    /**
     * Expects 0 for fully expanded and 1 for fully collapsed; values outside that range snap to
     * the nearest end.
     */
    fun animationScrollTo(scroll: Float) {
        animation.calculateAndSetOffsets(scroll)
    }

    /**
     * Bypasses the override above: the base toolbar shows the title, the switcher is hidden, and
     * mToolbarTitle is left unchanged.
     */
    protected fun forceToolbarTitle(title: CharSequence?) {
        super.setTitle(title)
        toolbarTitle.visibility = View.GONE
    }

    override fun setNavigationOnClickListener(listener: OnClickListener?) {
        navigationButton.setOnClickListener(listener)
    }

    companion object {
        const val BUNDLE_HEIGHT = "height"
        const val BUNDLE_PARCELABLE = "parcelable"
        const val CHANGE_FONT_OFFSET = 1.0f
    }

    /**
     * Initializes the layout for toolbar
     *
     * @param context can not be null.
     * @param attrs   can be null. [R.styleable.FFbToolbar].
     */
    init {
        setContentInsetStartWithNavigation(0)
        // Inflation must come before any view accessor is used, including the listeners below and
        // the attribute handling.
        LayoutInflater.from(context).inflate(R.layout.ffb_entry_toolbar_view, this, true)
        headerItems.setOnClickListener { view ->
            if (mOnHeaderItemClickListener != null) {
                mOnHeaderItemClickListener!!.onHeaderItemClick(view)
            }
        }
        // Hidden until a screen shows it; its clicks go to the header item click listener.
        showSearchButton(false)
        searchButton.setOnClickListener { onClick(it) }
        setContentInsetsAbsolute(0, 0)
        this.elevation = 0f
        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.FFbToolbar)
            title = attributes.getText(R.styleable.FFbToolbar_title)
            // nav_type defaults to 0, which hides the navigation button. show_items is applied
            // after setToolbarByType, so it overrides the header visibility the type chose.
            val type = attributes.getInt(R.styleable.FFbToolbar_nav_type, 0)
            setToolbarByType(type)
            showHeaderItems(attributes.getBoolean(R.styleable.FFbToolbar_show_items, true))
            attributes.recycle()
        }
        // Measured last, once attributes have set visibility, because the collapsed start margin
        // depends on whether the navigation button is visible.
        animation.getAnimationStartAndEndLimits()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Assumes the state is the Bundle built by onSaveInstanceState; the wrapped base state is
        // restored before the saved expanded height.
        val bundle = state as Bundle
        super.onRestoreInstanceState(bundle.getParcelable(BUNDLE_PARCELABLE))

        animation.expandedTextViewSize = bundle.getInt(BUNDLE_HEIGHT)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putParcelable(BUNDLE_PARCELABLE, super.onSaveInstanceState())
        bundle.putInt(BUNDLE_HEIGHT, animation.expandedTextViewSize)
        return bundle
    }
}
