/*
 * An abstract Toolbar base that declares the header contract its subclasses implement, keeps the
 * title text that getTitle returns and forwards clicks to an optional header listener. When
 * applyStatusBarMargin is true at construction, a window insets listener sets the top margin to
 * the status bar height so that the toolbar sits below it.
 */
package com.raldeno.branding

import android.content.Context
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

abstract class FFbToolbarComponent @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : Toolbar(context, attrs), View.OnClickListener {

    /**
     * Each change requests insets again so that the margin can be reapplied.
     */
    var applyStatusBarMargin: Boolean = true
        set(value) {
            field = value
            ViewCompat.requestApplyInsets(this)
        }

    abstract fun clearTitleTextView()

    abstract fun getHeaderBagItemLocation(): IntArray

    abstract fun getHeaderItemsTransitionName(): String

    abstract fun getHeaderSearchItemLocation(): IntArray

    abstract fun getSearchIconTransitionName(): String

    abstract fun setBagItemsCount(value: Int)

    abstract fun setHeaderItemsAlpha(alphaValue: Int)

    abstract fun setHeaderItemsCount(value: Int)

    abstract fun setHeaderItemsTransitionName(transitionName: String)

    abstract fun setSearchIconTransitionName(transitionName: String)

    abstract fun showActionText(text: String?)

    abstract fun showHeaderItems(show: Boolean)

    abstract fun showSearchButton(show: Boolean)

    internal var mOnHeaderItemClickListener: OnHeaderItemClickListener? = null
    /**
     * The title text kept by subclasses; count titles are built from it and restored to it.
     */
    internal var mToolbarTitle: CharSequence? = null

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.FFbToolbar)
            applyStatusBarMargin = a.getBoolean(R.styleable.FFbToolbar_applyStatusBarMargin, true)
            a.recycle()
        }

        if (applyStatusBarMargin) {
            // Pushes the toolbar below the status bar
            ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
                val statusBarTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    // Only margin layout params are changed; with other params the toolbar stays
                    // where it is.
                    it.topMargin = statusBarTop
                    view.layoutParams = it
                }
                // Returning the insets unconsumed lets child views still receive them.
                insets
            }
            ViewCompat.requestApplyInsets(this)
        }

        // This runs after the attribute read and gives the stored title an empty, non-null start
        // until a subclass sets one.
        mToolbarTitle = ""
    }

    override fun getTitle(): CharSequence? = mToolbarTitle

    /**
     * Appends the count in brackets and colours only that part: for the title "Bag" and the value
     * 3, the text is "Bag (3)" and the span covers index 3 to 7, which is " (3)".
     */
    internal fun getToolbarTitleWithItemsCount(value: Int): SpannableString {
        val titleWithCount = SpannableString("$mToolbarTitle ($value)")
        val foregroundColor = ForegroundColorSpan(ContextCompat.getColor(context, R.color.text1))
        titleWithCount.setSpan(foregroundColor, if (mToolbarTitle != null) mToolbarTitle?.length!! else 0, titleWithCount.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        return titleWithCount
    }

    /**
     * Receives the clicks that the subclass routes here and passes the view on; with no listener
     * set, the click is dropped.
     */
    override fun onClick(view: View) {
        mOnHeaderItemClickListener?.onHeaderItemClick(view)
    }

    fun setOnHeaderItemClickListener(listener: OnHeaderItemClickListener?) {
        mOnHeaderItemClickListener = listener
    }

    interface OnHeaderItemClickListener {
        fun onHeaderItemClick(headerItem: View?)
    }

    companion object {
        const val ENTRY_LEVEL = 0
        const val MODAL = 2
        const val SECOND_LEVEL = 1
        /**
         * The largest count shown in the badge and in the count title.
         */
        const val MAX_BAG_BADGE_NUMBER = 99
    }
}
