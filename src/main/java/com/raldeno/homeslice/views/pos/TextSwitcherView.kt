/*
 * Shows a list of POSModel entries one at a time, fading between the two TextViews that makeView
 * creates and keeping each entry up for DEFAULT_DURATION. Callers set items and darkMode, then
 * call restart, which resets the index and posts showRunnable. Each showNextItem step moves to the
 * next index, colors the hidden view and sets its icons, swaps the text in, and schedules the next
 * step only when there is more than one item. A tap passes the item currently shown to clickItem,
 * then navigates according to its type. Detaching from the window cancels the pending step.
 */
package com.raldeno.homeslice.views.pos

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.core.net.toUri
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.homeslice.R
import com.raldeno.homeslice.models.POSModel
import com.raldeno.homeslice.models.parseDeepLink
import com.raldeno.pandakit.fragments.TermsAndConditionsFragment
import com.raldeno.pandakit.navigations.pageName

/**
 * Time in milliseconds that each item stays on screen before the next one fades in.
 */
private const val DEFAULT_DURATION = 3000

class TextSwitcherView(context: Context, attrs: AttributeSet?) : TextSwitcher(context, attrs),
    ViewSwitcher.ViewFactory {

    /**
     * Read again on every step; onItemClick uses getOrNull, so an index left beyond a shorter list
     * gives no click action instead of a crash.
     */
    var items = listOf<POSModel>()
    var darkMode = false
    var clickItem: ((POSModel) -> Unit)? = null

    /**
     * -1 means nothing has been shown yet, so the first showNextItem lands on index 0.
     */
    private var currentIndex = -1
    private val showRunnable = Runnable {
        showNextItem()
    }

    init {
        initView()
    }

    /**
     * Does nothing until an item has been shown; clickItem always runs before the type-specific
     * navigation.
     */
    private fun onItemClick() {
        items.getOrNull(currentIndex)?.let { item ->
            clickItem?.invoke(item)
            // Any other type gets only the clickItem callback.
            when (item.type) {
                POSModel.POSType.REGULAR_POS -> {
                    item.deepLink?.parseDeepLink(item.text)
                }
                POSModel.POSType.REGULAR_POS_TC -> {
                    navigator.navigate(
                        R.string.page_terms_and_conditions.pageName,
                        TermsAndConditionsFragment.buildParameters(
                            item.termsTitle,
                            item.termsContent
                        )
                    )
                }
                POSModel.POSType.ACCESS_POS -> {
                    item.deepLink?.toUri()?.let { Navigator.openUri(it) }
                }
                else -> {

                }
            }
        }

    }

    private fun initView() {
        // Set the factory used to create TextViews to switch between.
        this.setFactory(this)

        // Declare the in and out animations and initialize them using the
        // static loadAnimation method.
        setInAnimation(
            context,
            R.anim.fade_in
        )
        setOutAnimation(
            context,
            R.anim.fade_out
        )

        setOnClickListener {
            onItemClick()
        }
    }

    /**
     * Removing the pending runnable first stops two runnables from rotating at once, which would
     * halve the interval; post runs the first step from the message queue, not synchronously.
     */
    fun restart() {
        currentIndex = -1
        removeCallbacks(showRunnable)
        this.post(showRunnable)
    }

    private fun showNextItem() {
        if (items.isNotEmpty()) {
            // Example with 3 items: from -1 gives 0, and from 2 gives (2 + 1) % 3 = 0, wrapping
            // back to the start.
            currentIndex = (currentIndex + 1) % items.size

            val item = items[currentIndex]
            // Dark mode ignores the item's own color and uses text3; both paths are set to alpha
            // 0xB3.
            val color =
                if (darkMode) colorInt(R.color.text3).applyAlpha() else item.textColor.applyAlpha()

            // This is the hidden child, styled before setText brings it in with the fade
            // animation.
            val nextView = nextView as TextView
            nextView.setTextColor(color)
            nextView.setCompoundDrawablePadding(dimen(R.dimen.spacing_XS))

            // mutate keeps the tint from changing other users of the same drawable.
            val chevron = drawable(R.drawable.ic_chevron_right_small)
                ?.mutate()?.apply {
                    setTint(color)
                }
            val icon = if (item.showIcon) {
                item.icon?.mutate()?.apply {
                    // Outside dark mode the icon keeps its own colors.
                    if (darkMode) setTint(color)
                }
            } else null
            nextView.setCompoundDrawablesWithIntrinsicBounds(
                icon,
                null,
                chevron,
                null
            )
            this.setText(item.text)

            // A single item stays static, and no further step is scheduled.
            if (items.size > 1) {
                postDelayed(showRunnable, DEFAULT_DURATION.toLong());
            }
        }
    }

    /**
     * The switcher calls this to build each of its two children, so both share this styling.
     */
    override fun makeView(): View {
        val view = TextView(context)
        view.setTextAppearance(R.style.M_Bold)
        view.layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT, Gravity.CENTER)
        view.setSingleLine()
        view.gravity = Gravity.CENTER
        view.ellipsize = TextUtils.TruncateAt.END
        return view
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the rotation so the runnable stops firing after detach; rotation starts again
        // only through restart.
        removeCallbacks(showRunnable)
    }

    // Keeps the RGB channels and sets the alpha channel to 0xB3 (about 70% opacity).
    fun Int.applyAlpha(): Int =
        (this and 0x00FFFFFF) or 0xB3000000.toInt()

}
