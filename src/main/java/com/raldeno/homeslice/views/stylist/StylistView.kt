/*
 * Shows a stylist home module: a title, content title and subtitle, and a large image from a
 * StylistWidget, plus a Compose row of products. bind stores the widget and click handler that
 * updateList and every click later read, so bind should run first. Taps on the title area or image
 * report a TITLE click and then parse the widget's deep link; product taps report an ITEM click
 * with the product's position.
 */
package com.raldeno.homeslice.views.stylist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.ImpressionRootNode
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.setTextOrGone
import com.raldeno.appservice.content.BWAsset
import com.raldeno.appservice.models.GenderType
import com.raldeno.homeslice.R
import com.raldeno.homeslice.analytics.ItemType
import com.raldeno.homeslice.automation.HomeContentDescription
import com.raldeno.homeslice.databinding.ViewStylistBinding
import com.raldeno.homeslice.fragments.OnHomeClickAction
import com.raldeno.homeslice.models.StylistWidget
import com.raldeno.homeslice.models.parseDeepLink
import com.raldeno.pandakit.content.models.getSource
import com.raldeno.pandakit.recommendation.ProductDetail

internal class StylistView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    internal val binding = ViewStylistBinding.inflate(LayoutInflater.from(context), this)
    private var widget: StylistWidget? = null
    private var homeClickAction: OnHomeClickAction? = null

    init {
        initViews()
    }

    private fun initViews() {
        binding.apply {
            this@StylistView.setContentDesc(HomeContentDescription.CL_STYLIST.value)
            ivCard.setContentDesc(HomeContentDescription.IV_STYLIST_IMAGE.value)
            // Inside apply, this is the spacing_S_PLUS size, so all four paddings get that same
            // value.
            dimen(R.dimen.spacing_S_PLUS).apply { setPadding(this, this, this, this) }
        }
    }

    fun bind(item: StylistWidget?, homeClickAction: OnHomeClickAction) {
        this.widget = item
        this.homeClickAction = homeClickAction
        // A null item clears the stored widget, which turns off clicks, but the views keep their
        // previous text and image.
        item?.let {
            binding.tvTitle.setTextOrGone(item.title)
            binding.tvContentTitle.text = item.contentTitle
            binding.tvContentSubTitle.text = item.contentSubTitle
            binding.ivCard.load(item.media?.assets?.getSource(BWAsset.Size.LG))
            // The title area and the image share one handler, so both taps report the same TITLE
            // event.
            binding.clickArea.setOnClickListener { onTitleClicked() }
            binding.ivCard.setOnClickListener { onTitleClicked() }
        }
    }

    fun updateList(
        list: List<ProductDetail>,
        rootRect: State<Rect?>,
        resetKey: State<Int>,
        genderType: GenderType?
    ) {
        // Each call replaces the earlier composition, and the list is written back to the widget
        // only while it composes.
        binding.composeView.setContent {
            widget?.items = list

            ImpressionRootNode(
                rootRectProvider = { rootRect.value }
            ) {
                // The callback reads widget and homeClickAction at tap time, so it uses whatever
                // bind stored last.
                StylistRow(list, resetKey, genderType) { position ->
                    widget?.let { item ->
                        homeClickAction?.onHomeModuleClicked(item, ItemType.ITEM, position)
                    }
                }
            }
        }
    }

    private fun onTitleClicked() {
        widget?.let {
            homeClickAction?.onHomeModuleClicked(it, ItemType.TITLE)
            // The click is reported before the deep link is parsed; a null deepLink parses
            // nothing.
            it.deepLink?.parseDeepLink(it.title)
        }
    }
}
