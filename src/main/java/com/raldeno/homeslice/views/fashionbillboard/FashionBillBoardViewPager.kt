/*
 * Sets up the carousel used by the fashion billboard. It inflates its layout and configures the
 * inner ViewPager2 with horizontal padding, a page change callback, one offscreen page, and
 * combined fade and margin page transformers. It then hands the pager and indicator to
 * CarouselViewPager and turns auto turning off.
 */
package com.raldeno.homeslice.views.fashionbillboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.viewpager.CarouselViewPager
import com.raldeno.appkit.ui.viewpager.transformer.AlphaPageTransformer
import com.raldeno.homeslice.R
import com.raldeno.homeslice.adapters.ImgCardViewAdapter
import com.raldeno.homeslice.databinding.ViewFashionBillBoardBinding
import com.raldeno.homeslice.viewmodels.HomeViewModel
import com.raldeno.pandakit.utils.setHorizontalInnerPadding

internal class FashionBillBoardViewPager @JvmOverloads constructor(
        context: Context,
        attr: AttributeSet? = null,
) : CarouselViewPager<ViewFashionBillBoardBinding>(context, attr) {

    /**
     * The cast fails if the adapter is null or of another type, so this is read only after the
     * provider has assigned an ImgCardViewAdapter.
     */
    val imgCardAdapter get() = adapter as ImgCardViewAdapter

    override fun initViewPager() {
        binding = ViewFashionBillBoardBinding.inflate(LayoutInflater.from(context), this, true)
        binding.viewPager.run {
            setHorizontalInnerPadding(HomeViewModel.carouselHorizontalPadding, HomeViewModel.carouselHorizontalPadding)
            registerOnPageChangeCallback(CycleOnPageChangeCallback())
            // Keeps one page on each side laid out, so neighbouring pages exposed by the padding
            // are already drawn when they come into view.
            offscreenPageLimit = 1

            val transformer = CompositePageTransformer()
            transformer.addTransformer(AlphaPageTransformer())
            transformer.addTransformer(MarginPageTransformer(dimen(R.dimen.spacing_S)))
            setPageTransformer(transformer)

            // The base class field receives the inner pager here, which can only happen after
            // inflation because the binding supplies it.
            this@FashionBillBoardViewPager.viewPager = this
        }
        indicator = binding.indicator
        setAutoTurningEnable(false)
    }
}
