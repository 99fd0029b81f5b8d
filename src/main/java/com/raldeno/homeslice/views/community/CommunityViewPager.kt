/*
 * Builds the community carousel. initViewPager inflates the layout, sets up the title and subtitle
 * switchers, and configures the inner ViewPager2 before handing it and the indicator to the
 * CarouselViewPager base. On each page selection the switchers show the selected card's title and
 * subtitle, so the header text follows the visible card. The adapter is assigned from outside, and
 * getImgCardAdapter exposes it as an ImgCardViewAdapter for binding.
 */
package com.raldeno.homeslice.views.community

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.viewpager2.widget.CompositePageTransformer
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.viewpager.CarouselViewPager
import com.raldeno.appkit.ui.viewpager.transformer.AlphaPageTransformer
import com.raldeno.appkit.ui.viewpager.transformer.ScalePageTransformer
import com.raldeno.homeslice.R
import com.raldeno.homeslice.adapters.ImgCardViewAdapter
import com.raldeno.homeslice.automation.HomeContentDescription
import com.raldeno.homeslice.databinding.ViewCommunityBinding
import com.raldeno.homeslice.models.CellItem
import com.raldeno.homeslice.viewmodels.HomeViewModel
import com.raldeno.pandakit.utils.setHorizontalInnerPadding

class CommunityViewPager(
    context: Context,
    attrs: AttributeSet? = null
) :
    CarouselViewPager<ViewCommunityBinding>(context, attrs) {

    override fun initViewPager() {
        // Set up the title and subtitle switcher factories and bind to current view.
        binding = ViewCommunityBinding
            .inflate(LayoutInflater.from(context), this, true)
            .apply {
                // Each switcher creates its child views from this factory. Both the title and
                // subtitle TextViews are single-line, centered and ellipsized at the end, so long
                // text does not grow the header.
                tsDecTitle.setFactory {
                    TextView(this@CommunityViewPager.context).apply {
                        setTextAppearance(R.style.L_Bold)
                        gravity = Gravity.CENTER
                        setSingleLine()
                        ellipsize = TextUtils.TruncateAt.END
                    }
                }
                tsDecSubTitle.setFactory {
                    TextView(this@CommunityViewPager.context).apply {
                        setTextAppearance(R.style.M)
                        gravity = Gravity.CENTER
                        setTextColor(colorInt(R.color.fill2))
                        setSingleLine()
                        ellipsize = TextUtils.TruncateAt.END
                    }
                }
            }
        val vpLayoutManager = binding.viewPager
        // Both horizontal sides get the same padding value, so the current page stays centered.
        vpLayoutManager.setHorizontalInnerPadding(
            HomeViewModel.b(),
            HomeViewModel.b()
        )
        vpLayoutManager.registerOnPageChangeCallback(CycleOnPageChangeCallback())
        // Keeps one page laid out on each side of the current one, so the scale and alpha
        // transforms can be applied to neighbors before they scroll into view.
        vpLayoutManager.offscreenPageLimit = 1
        // Every page gets both effects, scale and then alpha, in the order they are added.
        val transformer = CompositePageTransformer()
        transformer.addTransformer(ScalePageTransformer())
        transformer.addTransformer(AlphaPageTransformer())
        vpLayoutManager.setPageTransformer(transformer)
        // Hands the configured pager and the layout's indicator to the base class fields.
        viewPager = vpLayoutManager
        indicator = binding.indicator
        this.setContentDesc(HomeContentDescription.VP_COMMUNITY.value)
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // getItem may give null or an item that is not a CellItem. In that case the header text
        // keeps its previous value.
        val nextItem = adapter?.getItem(position)
        if (nextItem is CellItem) {
            binding.tsDecTitle.setText(nextItem.title)
            binding.tsDecSubTitle.setText(nextItem.subTitle)
        }
    }

    /**
     * The unchecked cast fails at runtime if adapter is null or of another type. CommunityProvider
     * assigns an ImgCardViewAdapter when it builds this view.
     */
    fun getImgCardAdapter(): ImgCardViewAdapter = (adapter as ImgCardViewAdapter)
}
