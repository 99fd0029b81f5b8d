/*
 * Runs a looping banner carousel that advances itself. A main-looper handler moves one page
 * forward every TIME_PER_PAGE. A page listener added on attach jumps without animation from the
 * mirror pages at either end to the matching real page. The timer starts on the first draw after
 * attach and stops on detach, and it never schedules with fewer than two pages. Page scrolls use a
 * fixed-duration scroller, and the measured height only grows until clearHeight resets it.
 */
package com.raldeno.branding.topBanner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max

class FFbTopBannerViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    private val handler = Handler(Looper.getMainLooper())

    // moves on to the next page and schedules the following change
    private val timerTask = Runnable {
        // Stepping past the last real page lands on the trailing mirror page, which onPageSelected
        // then swaps for page 1.
        val nextItem = currentItem + 1
        beforeChangeListener?.invoke(nextItem)
        setCurrentItem(nextItem, true)
        // Posting again from inside the task keeps the cycle running; startTimerTask first removes
        // any pending copy, so only one tick is ever queued.
        startTimerTask()
    }
    /**
     * Starts at -1 and onMeasure only lets it grow; clearHeight drops it to 0 so a later measure
     * can settle on a smaller height.
     */
    private var cachedHeight: Int = -1

    /**
     * Receives the index the timer is about to show, before the move; swipes do not call it.
     */
    var beforeChangeListener: ((position: Int) -> Unit)? = null

    init {
        setCurrentItem(1, false)
        offscreenPageLimit = 4
        // fades pages out as they move away from the centre
        setPageTransformer(false, ViewPager.PageTransformer { page, position ->
            page.alpha = 1f - abs(position).coerceAtMost(1f)
        })
        // Sets ViewPager's private field "j" to a ForceTimeScroller by reflection so page scrolls
        // take SCROLL_TIME; any failure is swallowed and the default scrolling stays.
        try {
            val scroller = ViewPager::class.java.getDeclaredField("j")
            scroller.isAccessible = true
            scroller.set(this, ForceTimeScroller(context, FastOutSlowInInterpolator(), SCROLL_TIME))
        } catch (ignore: Exception) {
        }
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        // Page 0 is a mirror page, so a fresh adapter opens on the first real page.
        if (currentItem == 0) setCurrentItem(1, false)
    }

    fun clearHeight() {
        cachedHeight = 0
    }

    private fun startTimerTask() {
        handler.removeCallbacks(timerTask)
        // A null adapter counts as zero pages, so neither it nor a single page ever rotates.
        if ((adapter?.count ?: 0) > 1) {
            handler.postDelayed(timerTask, TIME_PER_PAGE)
        }
    }

    override fun onAttachedToWindow() {
        pageChangeListener = object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // move 0 to "inner" last item and "length-1" to first item
                adapter?.let { adapter ->
                    val lastIndex = adapter.count - 1
                    // Example with 5 pages, mirrors at 0 and 4: landing on 4 jumps to 1, and
                    // landing on 0 jumps to 3.
                    if (position == 0 || position == lastIndex) {
                        postDelayed({
                            // Skips the jump if another move happened during the 650 ms wait.
                            if (currentItem != position) return@postDelayed
                            setCurrentItem(if (position == 0) lastIndex - 1 else 1, false)
                        }, 650)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }.also(::addOnPageChangeListener)
        // Starts the timer once, on the first draw after attach, then removes itself so later
        // frames don't restart the countdown.
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                startTimerTask()
                viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })
        requestLayout()
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        pageChangeListener?.let {
            removeOnPageChangeListener(it)
            pageChangeListener = null
        }
        handler.removeCallbacks(timerTask)
        super.onDetachedFromWindow()
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Never intercepts, so the pager only handles touch streams its children leave unconsumed.
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var maxHeight = 0
        val childWidthSpec = MeasureSpec.makeMeasureSpec(
            max(0, MeasureSpec.getSize(widthMeasureSpec) - paddingStart - paddingEnd),
            MeasureSpec.getMode(widthMeasureSpec)
        )
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            // A height spec of 0 is UNSPECIFIED, so each child reports its natural height at the
            // padded width.
            view.measure(childWidthSpec, 0)
            val h = view.measuredHeight
            if (h > maxHeight) maxHeight = h
        }
        if (childCount == 0) clearHeight()

        // Example: an earlier pass saw a 200 px child and now the tallest is 120 px, so 200 is
        // kept.
        if (maxHeight < cachedHeight) maxHeight = cachedHeight
        cachedHeight = maxHeight

        // The remembered height is forced only when the parent's spec is exactly 0; otherwise the
        // parent's spec is used as given.
        if (maxHeight != 0 && heightMeasureSpec == 0) {
            val heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, heightSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    inner class ForceTimeScroller(
        context: Context?,
        interpolator: Interpolator?,
        private val newDuration: Int
    ) : Scroller(context, interpolator) {

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // Ignores the requested duration and always uses newDuration.
            super.startScroll(startX, startY, dx, dy, newDuration)
        }
    }

    companion object {
        const val SCROLL_TIME = 150
        // 4 secs visible + 150 ms scroll
        val TIME_PER_PAGE = TimeUnit.SECONDS.toMillis(4) + SCROLL_TIME
    }
}
