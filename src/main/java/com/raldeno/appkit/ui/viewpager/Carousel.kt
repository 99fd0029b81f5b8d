package com.raldeno.appkit.ui.viewpager

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.raldeno.appkit.ui.recycleview.BaseListAdapter
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.viewpager.indicator.Indicator

/**
 * Adapter of a [CarouselViewPager]. With [cycleAble] and more than one item, the first and last
 * pages are copies of the last and first items, so the pager can wrap around.
 */
open class CarouselPagerAdapter<T>(diffCallback: DiffUtil.ItemCallback<T>, private val cycleAble: Boolean) :
    BaseListAdapter<T>(diffCallback) {
    private var recyclerView: RecyclerView? = null

    val realCount: Int get() = currentList.size
    private val cycling: Boolean get() = cycleAble && realCount > 1

    /** The item index shown at pager [position]. */
    fun realPosition(position: Int): Int = if (cycling) (position - 1 + realCount) % realCount else position

    /** The item at item index [position]. */
    public override fun getItem(position: Int): T = super.getItem(position)

    override fun getItemCount(): Int = if (cycling) realCount + 2 else realCount

    override fun getItemViewType(position: Int): Int = super.getItemViewType(realPosition(position))

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        val real = realPosition(position)
        holder.bind(holder.itemView, getItem(real), real)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onCurrentListChanged(previousList: MutableList<T>, currentList: MutableList<T>) {
        super.onCurrentListChanged(previousList, currentList)
        if (cycling) (recyclerView?.parent as? ViewPager2)?.setCurrentItem(1, false)
    }
}

/**
 * A pager of [CarouselPagerAdapter] pages with an optional [indicator] and auto turning.
 * Subclasses set [binding], [viewPager] and [indicator] in [initViewPager].
 */
abstract class CarouselViewPager<VB : ViewBinding> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    lateinit var binding: VB
    lateinit var viewPager: ViewPager2
    var indicator: Indicator? = null
        set(value) {
            field = value
            value?.count = adapter?.realCount ?: 0
        }

    open var adapter: CarouselPagerAdapter<*>?
        get() = if (::viewPager.isInitialized) viewPager.adapter as? CarouselPagerAdapter<*> else null
        set(value) {
            viewPager.adapter = value
            indicator?.count = value?.realCount ?: 0
        }

    /** The item index of the page shown. */
    val realCurrentItem: Int get() = adapter?.realPosition(viewPager.currentItem) ?: 0

    private var autoTurningTime = 3000L
    private var autoTurningEnabled = false
    private val turner = object : Runnable {
        override fun run() {
            if (autoTurningEnabled && isAttachedToWindow && (adapter?.realCount ?: 0) > 1) {
                viewPager.setCurrentItem(viewPager.currentItem + 1, true)
                postDelayed(this, autoTurningTime)
            }
        }
    }

    init {
        initViewPager()
    }

    abstract fun initViewPager()

    fun setAutoTurningTime(millis: Long) {
        autoTurningTime = millis
    }

    fun setAutoTurningEnable(enable: Boolean) {
        autoTurningEnabled = enable
        restartTurning()
    }

    /** Shows item [index]; on a cycling pager that page is one position further. */
    fun setCurrentItem(index: Int, smoothScroll: Boolean) {
        val cycling = (adapter?.itemCount ?: 0) > (adapter?.realCount ?: 0)
        viewPager.setCurrentItem(if (cycling) index + 1 else index, smoothScroll)
    }

    /** Refreshes the indicator, the selected item and auto turning after the items changed. */
    fun onDataChange() {
        if ((adapter?.realCount ?: 0) > 0) onPageSelected(realCurrentItem) else indicator?.count = 0
        restartTurning()
    }

    /** Like [onDataChange]; with [toFirst] the first item is shown again. */
    fun refresh(toFirst: Boolean) {
        if (toFirst && (adapter?.realCount ?: 0) > 0) setCurrentItem(0, false)
        onDataChange()
    }

    private fun restartTurning() {
        removeCallbacks(turner)
        if (autoTurningEnabled) postDelayed(turner, autoTurningTime)
    }

    /** Called with the item index of the page that became current. */
    open fun onPageSelected(position: Int) {
        indicator?.apply {
            count = adapter?.realCount ?: 0
            onPageSelected(position)
        }
        onItemSelected(position)
    }

    open fun onItemSelected(position: Int) = Unit

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restartTurning()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(turner)
        super.onDetachedFromWindow()
    }

    /** Reports item indexes and wraps a cycling pager from its copy pages to the real ones. */
    open inner class CycleOnPageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            this@CarouselViewPager.onPageSelected(adapter?.realPosition(position) ?: position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager2.SCROLL_STATE_DRAGGING -> removeCallbacks(turner)
                ViewPager2.SCROLL_STATE_IDLE -> {
                    val count = adapter?.itemCount ?: 0
                    if (count > (adapter?.realCount ?: 0)) when (viewPager.currentItem) {
                        0 -> viewPager.setCurrentItem(count - 2, false)
                        count - 1 -> viewPager.setCurrentItem(1, false)
                    }
                    restartTurning()
                }
            }
        }
    }
}
