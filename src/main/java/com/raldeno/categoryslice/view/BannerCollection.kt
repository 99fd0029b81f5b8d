/*
 * Shows an auto-turning banner carousel with title and subtitle switchers that follow the selected
 * page. initViewPager inflates the layout and wires the pager, the indicator and the page
 * callback. The init block reads XML attributes and uses binding, so it relies on initViewPager
 * having already run during base-class construction. After that, each page change flows two ways:
 * the index goes to the view model, and the selected BannerWidget's texts go to the switchers.
 */
package com.raldeno.categoryslice.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.core.view.updateLayoutParams
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.viewpager.CarouselViewPager
import com.raldeno.categoryslice.R
import com.raldeno.categoryslice.automation.SalesLandingContentDescription
import com.raldeno.categoryslice.databinding.ViewBannerCollectionsBinding
import com.raldeno.categoryslice.model.BannerWidget
import com.raldeno.categoryslice.viewmodel.CategoryPageViewModel

internal class BannerCollection(
    context: Context,
    attrs: AttributeSet?
) : CarouselViewPager<ViewBannerCollectionsBinding>(context, attrs) {
    /**
     * Receives the selected page index on every page change; nothing is reported while it is null.
     */
    var viewModel: CategoryPageViewModel? = null
    /**
     * Horizontal padding shared by title and subtitle text; the titlePaddingHorizontal attribute
     * overrides it.
     */
    var titlePadding = dimen(R.dimen.spacing_M)

    @StyleRes
    var titleStyle: Int = R.style.L_Bold

    init {
        // Captured before the attributes are read so the style lookup falls back to the field's
        // initial value.
        val defaultTitleStyle = titleStyle
        context.theme.obtainStyledAttributes(attrs, R.styleable.BannerCollection, 0, 0).apply {
            try {
                titlePadding = getDimensionPixelSize(
                    R.styleable.BannerCollection_titlePaddingHorizontal,
                    dimen(R.dimen.spacing_M)
                )
                titleStyle =
                    getResourceId(R.styleable.BannerCollection_titleStyle, defaultTitleStyle)
                // With an aspectRatio string such as "16:9", a height of 0 inside ConstraintLayout
                // lets dimensionRatio derive the pager height from its width, and the root wraps
                // that height.
                getString(R.styleable.BannerCollection_aspectRatio)?.let { ratio ->
                    binding.root.updateLayoutParams { height = WRAP_CONTENT }
                    binding.vpBanner.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        height = 0
                        dimensionRatio = ratio
                    }
                }

                // ViewSwitcher builds its views as soon as the factory is set, so titleStyle and
                // titlePadding must already hold their attribute values here; changing them later
                // does not restyle the texts.
                binding.titleSwitcher.setFactory {
                    TextView(context).apply {
                        setTextAppearance(titleStyle)
                        setSingleLine()
                        gravity = Gravity.CENTER
                        setTextColor(colorInt(R.color.text3))
                        setPadding(titlePadding, 0, titlePadding, 0)
                        ellipsize = TextUtils.TruncateAt.END
                        setContentDesc(SalesLandingContentDescription.TV_SALES_BANNER_CAROUSEL_TITLE.value)
                    }
                }
                binding.subtitleSwitcher.setFactory {
                    TextView(context).apply {
                        setTextAppearance(R.style.S)
                        gravity = Gravity.CENTER
                        setSingleLine()
                        setTextColor(colorInt(R.color.text3))
                        setPadding(titlePadding, 0, titlePadding, 0)
                        ellipsize = TextUtils.TruncateAt.END
                        setContentDesc(SalesLandingContentDescription.TV_SALES_BANNER_CAROUSEL_SUBTITLE.value)
                    }
                }
                binding.vpBanner.setContentDesc(SalesLandingContentDescription.IV_SALES_PLACE_HOLDER.value)
            } catch (e: Exception) {
                // A failure is only logged, so the view keeps whatever was set before the error.
                Logger.error("BannerCollection init failed", e)
            } finally {
                // The typed array is recycled whether reading succeeded or failed.
                recycle()
            }
        }
    }

    override fun initViewPager() {
        binding = ViewBannerCollectionsBinding.inflate(LayoutInflater.from(context), this, true)
        binding.apply {
            vpBanner.registerOnPageChangeCallback(object : CycleOnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Every page selection is forwarded to the view model after the base callback
                    // runs.
                    viewModel?.currentIndex(position)
                }
            })
            vpBanner.setOffscreenPageLimit(1)
            // Stores the pager and indicator in the fields that the scroll checks and page
            // handling below read.
            viewPager = vpBanner
            indicator.apply {
                setSelectedColor(colorInt(R.color.text3))
                setUnSelectedColor(
                    ColorUtils.setAlphaComponent(colorInt(R.color.text3), UNSELECTED_INDICATOR_ALPHA)
                )
            }.let { this@BannerCollection.indicator = it }
            // Pages turn every 3000 ms, that is every 3 seconds.
            setAutoTurningTime(CONTENT_SWITCH_INTERVAL)
            setAutoTurningEnable(true)
        }
    }

    /**
     * Scroll checks are delegated to the inner pager, so parent views see whether the carousel
     * itself can still move.
     */
    override fun canScrollHorizontally(direction: Int): Boolean =
        viewPager.canScrollHorizontally(direction)

    override fun canScrollVertically(direction: Int): Boolean =
        viewPager.canScrollVertically(direction)

    override fun onItemSelected(position: Int) {
        super.onItemSelected(position)
        // Keeps the title and subtitle in step with the newly selected page.
        updateSwitchers(adapter?.getItem(position))
    }

    fun initTextSwitchers(position: Int? = null) {
        try {
            // Uses the given position, or realCurrentItem when none is given; any exception is
            // swallowed, leaving the texts as they were.
            updateSwitchers(adapter?.getItem(position ?: realCurrentItem))
        } catch (e: Exception) {
        }
    }

    fun updateSwitchers(itemBean: Any?) {
        // Items that are not a BannerWidget, including null, leave both switchers unchanged.
        if (itemBean is BannerWidget) {
            binding.titleSwitcher.setText(itemBean.title)
            binding.subtitleSwitcher.setText(itemBean.subtitle)
        }
    }

    companion object {
        private const val CONTENT_SWITCH_INTERVAL = 3000L
        private const val UNSELECTED_INDICATOR_ALPHA = 102 // 40%
    }
}
