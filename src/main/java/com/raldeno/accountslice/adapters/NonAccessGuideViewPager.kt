/*
 * Sets up the guide carousel of the non-access account screen and offers a small helper for its
 * page indicator. When the carousel starts, it inflates its layout and picks a title and info text
 * depending on whether the current user has a non-blank username. It then configures the inner
 * ViewPager2 with padding, a page margin and a page-change callback that keeps the indicator and
 * the view model's guide index in step with the visible page. Finally it hands the inner pager and
 * the indicator to the inherited carousel fields and turns auto-turning off.
 */
package com.raldeno.accountslice.adapters

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.raldeno.accountslice.R
import com.raldeno.accountslice.databinding.ViewNonAccessGuideBinding
import com.raldeno.accountslice.viewmodels.NonAccessViewModel
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.viewpager.CarouselViewPager
import com.raldeno.appkit.ui.viewpager.indicator.Indicator
import com.raldeno.appservice.common.accountRepo
import com.raldeno.pandakit.utils.setHorizontalInnerPadding

class NonAccessGuideViewPager(
    context: Context,
    attrs: AttributeSet? = null,
    private val actions: NonAccessActions
) : CarouselViewPager<ViewNonAccessGuideBinding>(context, attrs) {
    /**
     * The `as` cast throws if the inherited adapter is not a NonAccessGuideAdapter.
     */
    val guideAdapter: NonAccessGuideAdapter
        get() = adapter as NonAccessGuideAdapter

    override fun initViewPager() {
        binding = ViewNonAccessGuideBinding.inflate(LayoutInflater.from(context), this, true)
        binding.apply {
            // The welcome texts are used only when the username is neither null nor blank;
            // otherwise the run branch shows the how-to-enroll texts.
            accountRepo.user?.username?.takeIf { it.isNotBlank() }?.let {
                tvGuideTitle.text = localizedString(R.string.account_nonaccess_landing_access_welcome)
                tvGuideInfo.text = localizedString(R.string.account_nonaccess_landing_access_enroll_text2)
            } ?: run {
                tvGuideTitle.text = localizedString(R.string.account_nonaccess_landing_access_how_to_enroll_title)
                tvGuideInfo.text = localizedString(R.string.account_nonaccess_landing_access_enroll_text)
            }

            viewPager.apply {
                setHorizontalInnerPadding(
                    dimen(R.dimen.spacing_M),
                    102.dp2px.toInt()
                )

                // The view model gets the index only when actions is a NonAccessViewModel; other
                // NonAccessActions implementations only move the indicator.
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        indicator.onPageSelected(position)
                        (actions as? NonAccessViewModel)?.setCurrentGuideIndex(position)
                    }
                })

                // The margin transformer adds a gap the size of dynamic_spacing_S between adjacent
                // pages.
                setPageTransformer(CompositePageTransformer().apply {
                    addTransformer(MarginPageTransformer(dimen(R.dimen.dynamic_spacing_S)))
                })

                // This stores the configured inner pager in the inherited viewPager property.
                this@NonAccessGuideViewPager.viewPager = this
            }
        }

        indicator = binding.indicator

        setAutoTurningEnable(false)
    }
}

/** Resizes the indicator to [count] dots and selects the [selected] one. */
internal fun Indicator.onChanged(count: Int, selected: Int) {
    // The count is set before selecting so that the selected index falls within the new number of
    // dots; for example, onChanged(3, 2) makes three dots and highlights the last.
    this.count = count
    onPageSelected(selected)
}
