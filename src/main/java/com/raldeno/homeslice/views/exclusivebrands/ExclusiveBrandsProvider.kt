/*
 * Shows a titled four-cell exclusive-brands grid on the home feed. The provider claims
 * ExclusiveBrandsWidget items, sizes the two grid rows once when each holder is created, and tags
 * the root for automation lookup. Binding fills each image and label from one widget cell and
 * wires clicks that report to homeClickAction first and then navigate. Cell taps go through
 * parseDeepLink. A title tap opens the exclusive-brands page, built from a localized URI template
 * filled with the current gender.
 */
package com.raldeno.homeslice.views.exclusivebrands

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.screenWidth
import com.raldeno.homeslice.R
import com.raldeno.homeslice.analytics.ItemType
import com.raldeno.homeslice.automation.HomeContentDescription
import com.raldeno.homeslice.databinding.ViewBrandExclusiveBinding
import com.raldeno.homeslice.fragments.OnHomeClickAction
import com.raldeno.homeslice.models.ExclusiveBrandsWidget
import com.raldeno.homeslice.models.parseDeepLink
import com.raldeno.homeslice.viewmodels.HomeViewModel
import com.raldeno.pandakit.content.models.getSource
import com.raldeno.pandakit.navigations.GenderParameter

class ExclusiveBrandsProvider(
    private val homeClickAction: OnHomeClickAction
) : ViewHolderProvider<ExclusiveBrandsWidget> {
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<ExclusiveBrandsWidget> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ViewBrandExclusiveBinding.inflate(layoutInflater, parent, false)

        // Row height is half the width left after subtracting two S_PLUS spacings and one S
        // spacing from the screen width. For example, a 1080 px screen with 24 and 16 px spacings
        // gives (1080 - 64) / 2 = 508 px. The difference is truncated to Int before halving, so an
        // odd remainder rounds down.
        val sizeView = ((dimen(R.dimen.spacing_S_PLUS) * 2) + dimen(R.dimen.spacing_S)).let {
            (screenWidth() - it).toInt() / 2
        }
        // Heights are set here, once per holder, so they are not recomputed on each bind.
        binding.llLineFirst.layoutParams.height = sizeView
        binding.llLineSecond.layoutParams.height = sizeView
        binding.root.setContentDesc(HomeContentDescription.LL_EXCLUSIVE_BRANDS.value)
        return ExclusiveBrandsViewHolder(binding)
    }

    override fun accepts(item: Any?) = item is ExclusiveBrandsWidget

    /**
     * A cell with no deep link does nothing on tap. When there is a link, the cell title is passed
     * along with it.
     */
    private fun handleDeepLink(deepLink: String?, name: String?) {
        deepLink?.let {
            parseDeepLink(it, name)
        }
    }

    private fun openExclusiveBrandsPage() {
        val pageName = R.string.page_exclusive_brands
        // The localized page string is a URI template. Its {params} placeholder is replaced with
        // the JSON form of a GenderParameter holding the gender HomeViewModel currently reports.
        var uri = Uri.parse(
            localizedString(pageName)
                .replace(
                    oldValue = "{params}",
                    newValue = moshi.adapter(GenderParameter::class.java)
                        .toJson(GenderParameter(HomeViewModel.currentGender()))
                )
        )

        uri = uri ?: Uri.parse(localizedString(pageName)).buildUpon().clearQuery().build()

        Navigator.openUri(uri)
    }

    inner class ExclusiveBrandsViewHolder(var binder: ViewBrandExclusiveBinding) :
        BaseViewHolder<ExclusiveBrandsWidget>(binder.root) {
        override fun onBindItem(
            view: View,
            item: ExclusiveBrandsWidget?,
            position: Int
        ) {
            item ?: return
            binder.apply {
                tvTitle.setOnClickListener {
                    homeClickAction.onHomeModuleClicked(item, ItemType.TITLE)
                    openExclusiveBrandsPage()
                }
                // A null or empty title leaves tvTitle with whatever text it already holds.
                if (!item.title.isNullOrEmpty()) {
                    tvTitle.text = item.title
                }
                ivFirst.load(
                    url = item.firstCell?.media?.getSource(),
                )
                ivFirst.foreground = drawable(R.drawable.foreground_selected_10)
                ivFirst.setOnClickListener {
                    homeClickAction.onHomeModuleClicked(item)
                    handleDeepLink(item.firstCell?.deepLink, item.firstCell?.title)
                }
                tvFirst.text = item.firstCell?.title

                // Cells are placed by widget order, not by view name: secondCell fills ivThird,
                // thirdCell fills ivFourth and fourthCell fills ivSecond. The analytics index 1 to
                // 3 follows the cell, not the view.
                ivThird.load(
                    url = item.secondCell?.media?.getSource(),
                )
                ivThird.foreground = drawable(R.drawable.foreground_selected_10)
                ivThird.setOnClickListener {
                    homeClickAction.onHomeModuleClicked(item, index = 1)
                    handleDeepLink(item.secondCell?.deepLink, item.secondCell?.title)
                }
                tvThird.text = item.secondCell?.title

                ivFourth.load(
                    url = item.thirdCell?.media?.getSource(),
                )
                ivFourth.foreground = drawable(R.drawable.foreground_selected_10)
                ivFourth.setOnClickListener {
                    homeClickAction.onHomeModuleClicked(item, index = 2)
                    handleDeepLink(item.thirdCell?.deepLink, item.thirdCell?.title)
                }
                tvFourth.text = item.thirdCell?.title

                ivSecond.load(
                    url = item.fourthCell?.media?.getSource(),
                )
                ivSecond.foreground = drawable(R.drawable.foreground_selected_10)
                ivSecond.setOnClickListener {
                    homeClickAction.onHomeModuleClicked(item, index = 3)
                    handleDeepLink(item.fourthCell?.deepLink, item.fourthCell?.title)
                }
                tvSecond.text = item.fourthCell?.title
            }
        }
    }
}
