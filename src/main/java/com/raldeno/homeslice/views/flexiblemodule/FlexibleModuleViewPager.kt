/*
 * A carousel view that inflates its own layout and sets up a ViewPager2 with fading and margin
 * page transformers. It repeats the selected card's title and subtitle in two switchers above the
 * pages. initViewPager fills the binding, viewPager and indicator fields inherited from
 * CarouselViewPager, and onPageSelected and getImgCardAdapter rely on them later. As a result,
 * initViewPager has to run before any page is selected.
 */
package com.raldeno.homeslice.views.flexiblemodule

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.viewpager.CarouselViewPager
import com.raldeno.appkit.ui.viewpager.transformer.AlphaPageTransformer
import com.raldeno.homeslice.R
import com.raldeno.homeslice.adapters.ImgCardViewAdapter
import com.raldeno.homeslice.databinding.ViewFlexibleModuleBinding
import com.raldeno.homeslice.models.CellItem
import com.raldeno.homeslice.viewmodels.HomeViewModel
import com.raldeno.pandakit.utils.setHorizontalInnerPadding

class FlexibleModuleViewPager(
    context: Context, attrs: AttributeSet? = null
) : CarouselViewPager<ViewFlexibleModuleBinding>(context, attrs) {
    override fun initViewPager() {
        ViewFlexibleModuleBinding.inflate(LayoutInflater.from(context), this, true)
            .let { binding ->
                binding.tsDecTitle.setFactory {
                    TextView(context).apply {
                        setTextAppearance(R.style.L_Bold)
                        gravity = Gravity.CENTER
                        setSingleLine()
                        ellipsize = TextUtils.TruncateAt.END
                    }
                }
                binding.tsDecSubTitle.setFactory {
                    TextView(context).apply {
                        setTextAppearance(R.style.M)
                        gravity = Gravity.CENTER
                        setSingleLine()
                        ellipsize = TextUtils.TruncateAt.END
                    }
                }
                // The binding is stored here so that onPageSelected can reach the switchers later.
                this.binding = binding
                val viewPager = binding.viewPager
                // Both sides are inset by the same shared HomeViewModel.horizontalPadding value.
                viewPager.setHorizontalInnerPadding(
                    HomeViewModel.horizontalPadding, HomeViewModel.horizontalPadding
                )
                viewPager.registerOnPageChangeCallback(CycleOnPageChangeCallback())
                // ViewPager2 keeps one page on each side of the current one laid out.
                viewPager.offscreenPageLimit = 1
                // Both transformers run on every page, in the order they were added. The margin
                // transformer puts a spacing_S gap between pages.
                CompositePageTransformer().apply {
                    addTransformer(AlphaPageTransformer())
                    addTransformer(MarginPageTransformer(dimen(R.dimen.spacing_S)))
                }.run {
                    viewPager.setPageTransformer(this)
                }
                this@FlexibleModuleViewPager.viewPager = viewPager
                indicator = binding.indicator
            }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // The texts change only when the item is a CellItem. A null result or any other type
        // leaves the previous texts on screen.
        adapter?.getItem(position)?.let {
            if (it is CellItem) {
                // Show the selected card's texts in the switchers
                post {
                    binding.tsDecTitle.setText(it.title)
                    binding.tsDecSubTitle.setText(it.subTitle)
                }
            }
        }
    }

    fun getImgCardAdapter(): ImgCardViewAdapter {
        // This expects the ImgCardViewAdapter set by FlexibleModuleProvider. A null adapter or any
        // other type makes the cast throw.
        return adapter as ImgCardViewAdapter
    }

}
