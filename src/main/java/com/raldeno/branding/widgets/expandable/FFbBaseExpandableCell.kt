/*
 * Base for a vertical accordion cell with an inflated header (text, auxiliary text, arrow icon)
 * and one swappable content ViewGroup whose height is animated between 0 and a cached value. setup
 * binds the header views and reads XML attributes. setContentView installs the content and, on the
 * next pre-draw, applies the initial expanded state and caches the content height. The expand and
 * collapse animators drive the content's layout height and flip the expanded flag only when they
 * end. Adding or removing content re-measures the cached height, and saved state carries the
 * expanded flag back in as the start state.
 */
package com.raldeno.branding.widgets.expandable

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.raldeno.branding.R
import com.raldeno.branding.utils.FFbExpandableAnimation
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible

abstract class FFbBaseExpandableCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val BASE_KEY = "base"
        const val IS_ENABLED_KEY = "enabled"

        /**
         * Each frame writes the animated value into the content view's layoutParams.height, so the
         * content is clipped to a growing or shrinking fixed height. With no content view the
         * updates do nothing.
         */
        private fun createHeightAnimator(
            layout: FFbBaseExpandableCell,
            start: Int, end: Int
        ): ValueAnimator {
            val animationDuration = layout.animationDuration
            val animator = ValueAnimator.ofInt(start, end)
            animator.addUpdateListener { animation ->
                layout.contentView?.let { it.layoutParams = it.layoutParams.apply { height = animation.animatedValue as Int } }
            }
            animator.duration = animationDuration
            return animator
        }

    }

    /**
     * Applied only by the pre-draw listener registered in setContentView, and also set from XML
     * and from restored state.
     */
    private var startExpanded: Boolean = false // to control the expand state
    private var expanded: Boolean = false // to flag the current state
    private var iconView: ImageView? = null
    var mParentView: LinearLayout? = null
    var mTextView: TextView? = null
    var mAuxiliarTextView: TextView? = null
    /**
     * The target height for expansion and the start height for collapse. measureContentHeight and
     * the pre-draw listener both overwrite it.
     */
    var calculatedContentHeight: Int = 0
        private set
    private var contentView: ViewGroup? = null
    val content: ViewGroup?
        get() = contentView

    private var cellListener: CellLayoutListener? = null
    /**
     * The platform's medium animation time, used for both expand and collapse.
     */
    private val animationDuration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()

    interface CellLayoutListener {
        fun onCellExpanded(cell: FFbBaseExpandableCell?)
    }

    open fun isExpanded(): Boolean = expanded

    fun setStartExpanded(expanded: Boolean) {
        startExpanded = expanded
    }

    fun setCellListener(listener: CellLayoutListener?) {
        cellListener = listener
    }

    fun addOnContent(view: View?) {
        // An index of -1 appends the view after the existing children.
        addOnContent(view, -1)
    }

    fun removeFromContent(view: View?) {
        contentView?.apply {
            if (view != null) {
                removeView(view)
                updateContentViewHeight()
            }
        }
    }

    fun addOnContent(view: View?, index: Int) {
        contentView?.apply {
            addView(view, index)
            updateContentViewHeight()
        }
    }

    fun removeFromContent(viewId: Int) {
        // Nothing is removed when no view under the content has that id.
        contentView?.apply { removeFromContent(findViewById(viewId)) }
    }

    /**
     * Sums each child's measured height, measured against the cell's width with an unbounded
     * height.
     */
    fun measureContentHeight() {
        // For example, two children measuring 40 and 60 px give 100. Child margins are not added
        // to the sum.
        calculatedContentHeight = 0
        contentView?.apply {
            (0 until childCount).forEach { index ->
                val view = getChildAt(index)
                this@FFbBaseExpandableCell.measureChildWithMargins(
                    view,
                    View.MeasureSpec.makeMeasureSpec(this@FFbBaseExpandableCell.width, View.MeasureSpec.EXACTLY), 0,
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0
                )
                calculatedContentHeight += view.measuredHeight
            }
        }
    }

    fun closeContent() {
        iconView?.isSelected = false
        expanded = false
        contentView?.apply {
            gone()
        }
    }

    /**
     * The expanded flag changes only when an animation ends, so these guards see the state of the
     * last finished animation.
     */
    fun collapseContent() {
        if (expanded) {
            getCollapseAnimator().start()
        }
    }

    fun expandContent() {
        if (!expanded) {
            getExpandAnimator().start()
        }
    }

    /**
     * When firstAnimation is true, the animation starts from the content's current laid-out height
     * instead of the cached one. The animator is returned unstarted.
     */
    fun getCollapseAnimator(firstAnimation: Boolean = false): ValueAnimator {
        val contentView = contentView
        val height =
            if (contentView != null && firstAnimation) contentView.height else calculatedContentHeight
        val animator = createHeightAnimator(this, height, 0)
        animator.addListener(object : FFbExpandableAnimation() {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd() {
                // Collapsing ends by hiding the content, unselecting the icon and clearing
                // expanded.
                closeContent()
            }

        })
        return animator
    }

    fun getExpandAnimator(firstAnimation: Boolean = false): ValueAnimator {
        val contentView = contentView
        val height =
            if (contentView != null && firstAnimation) contentView.height else calculatedContentHeight
        val animator = createHeightAnimator(this, 0, height)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            // A cancelled expansion skips this, so expanded stays false and the listener is not
            // called.
            override fun onAnimationEnd(animation: Animator) {
                expanded = true
                cellListener?.onCellExpanded(this@FFbBaseExpandableCell)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                // The content is made visible at the start. The first update sets its height to 0,
                // so it grows from nothing.
                iconView?.run { isSelected = true }
                this@FFbBaseExpandableCell.contentView?.visible()
            }
        })
        return animator
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The restored flag only becomes startExpanded, so it takes effect at the next pre-draw
        // registered by setContentView, not immediately.
        var bundle = (state as Bundle)
        super.onRestoreInstanceState(bundle.getParcelable(BASE_KEY))
        setStartExpanded(bundle.getBoolean(IS_ENABLED_KEY, false))
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putParcelable(BASE_KEY, super.onSaveInstanceState())
        // The current expanded flag is stored under IS_ENABLED_KEY, and the parent's state is
        // stored under BASE_KEY.
        bundle.putBoolean(IS_ENABLED_KEY, expanded)
        return bundle
    }

    fun setText(text: String?) {
        mTextView?.run { this.text = text }
    }

    fun setText(textId: Int) {
        mTextView?.run { setText(textId) }
    }

    fun setText(text: String? = null, textId: Int? = null, textView: TextView?) {
        // Text takes priority over textId. When both are null, the view keeps its text.
        if (text != null) {
            textView?.text = text
        } else if (textId != null) {
            textView?.text = context.getString(textId)
        }
    }

    fun setAuxiliarText(text: String? = null, textId: Int? = null) {
        setText(text, textId, mAuxiliarTextView)
        // The auxiliary view is shown even when both arguments are null.
        mAuxiliarTextView?.let { it.visible() }
    }

    fun setContentBackgroundColor(color: Int) {
        contentView?.run { setBackgroundColor(color) }
    }

    fun setContentView(content: ViewGroup?) {
        if (content != null) {
            // The previous content view is removed from the cell before the new one is appended
            // below the header. A null argument keeps the current content.
            contentView?.let {
                removeView(it)
            }
            this.contentView = content
            addView(content)
        }

        // This runs once, on the first pre-draw after the call, because the listener removes
        // itself. With no content view set by then it does nothing.
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                viewTreeObserver.removeOnPreDrawListener(this)
                val contentView = contentView ?: return true
                // If the cell is already expanded, the state is left as is and only the height is
                // cached.
                if (!expanded) {
                    if (startExpanded) {
                        contentView?.visible()
                        iconView?.isSelected = true
                        expanded = true
                    } else {
                        iconView?.isSelected = false
                        contentView?.gone()
                    }
                }
                calculatedContentHeight = contentView.height

                return true
            }
        })
    }

    fun setTextStyle(styleId: Int) {
        // Both header texts get the same appearance.
        mTextView?.run { setTextAppearance(styleId) }
        mAuxiliarTextView?.run {
            setTextAppearance(styleId)
        }
    }

    fun setTopBackground(drawableResource: Int) {
        val drawable = ContextCompat.getDrawable(context, drawableResource)
        mParentView?.run { background = drawable }
    }

    @SuppressLint("CustomViewStyleable")
    fun setup(attrs: AttributeSet?, defStyle: Int) {
        orientation = VERTICAL // layout configuration
        // These lookups need the header layout to be inflated into this cell first. The !! uses
        // below throw if the text or icon ids are missing.
        mParentView = findViewById(R.id.root_view)
        mTextView = findViewById(R.id.ff_expand_collapse_text)
        mAuxiliarTextView = findViewById(R.id.ff_expand_collapse_extra_text)
        iconView = findViewById(R.id.ff_expand_collapse_right_icon)

        val a = context.obtainStyledAttributes(
            attrs, R.styleable.FFbExpandableCollapseCell, defStyle, 0
        )
        startExpanded = a.getBoolean(R.styleable.FFbExpandableCollapseCell_expand, false)
        a.getString(R.styleable.FFbExpandableCollapseCell_header_text)?.apply {
            mTextView!!.text = this
        }

        val style = a.getInt(R.styleable.FFbExpandableCollapseCell_android_textStyle, Typeface.NORMAL)
        // Typeface.NORMAL is 0, so the plain style leaves the typeface untouched.
        if (style != 0) mTextView!!.setTypeface(null, style)

        val color = a.getColor(
            R.styleable.FFbExpandableCollapseCell_android_textColor,
            ContextCompat.getColor(context, R.color.text1)
        )

        mTextView!!.setTextColor(color)
        val drawableRight = ContextCompat.getDrawable(
            context,
            R.drawable.ds_icon_accordion_arrow_selector
        )
        // The icon uses a selector drawable, so toggling isSelected on expand and collapse
        // switches the arrow.
        iconView!!.setImageDrawable(drawableRight)

        // Recycling returns the TypedArray, so attribute reads must all happen before this call.
        a.recycle()
    }

    fun updateContentViewHeight() {
        measureContentHeight()
        // While collapsed, only the cached height changes. While expanded, the new height is
        // applied at once as a fixed layout height.
        if (expanded) {
            val params = contentView!!.layoutParams
            params.height = calculatedContentHeight
            contentView!!.layoutParams = params
        }
    }

    open fun updateState() {
        // Toggles by animating toward the opposite of the last finished state.
        if (isExpanded()) collapseContent() else expandContent()
    }

}
