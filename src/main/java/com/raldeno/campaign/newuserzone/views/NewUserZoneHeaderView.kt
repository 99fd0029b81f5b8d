/*
 * Fills an inflated header layout from a header model: a fixed drawable loaded into the video
 * icon, a title, a video row that opens the model's URL, an optional promotion coupon and a list
 * of GWP item views. bind can be called again on the same view; it resets the coupon's visibility
 * and rebuilds the GWP list each time.
 */
package com.raldeno.campaign.newuserzone.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.setTextOrInvisible
import com.raldeno.campaign.R
import com.raldeno.campaign.databinding.ViewNewUserZoneHeaderBinding
import com.raldeno.campaign.newuserzone.models.HeaderListener
import com.raldeno.campaign.newuserzone.models.HeaderUIModel

internal class NewUserZoneHeaderView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : LinearLayout(context, attributeSet) {

    /**
     * The two-argument inflate places the layout's views directly inside this LinearLayout.
     */
    private val binding =
        ViewNewUserZoneHeaderBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }

    fun bind(headerUIModel: HeaderUIModel, listener: HeaderListener) {
        Glide.with(binding.ivVideo)
            .load(R.drawable.ic_nuz_cube).into(binding.ivVideo)

        binding.tvBrandStory.setTextOrInvisible(headerUIModel.title)
        binding.llVideo.setOnClickListener {
            // Taps do nothing when the model has no video URL.
            headerUIModel.videoUrl?.let { url -> listener.openUrl(url) }
        }

        val promotionModel = headerUIModel.promotionUIModel
        binding.couponContainer.apply {
            // A missing promotion counts as invalid; GONE removes the coupon's space from the
            // layout.
            if (promotionModel?.isValid == true) {
                visibility = VISIBLE
                binding.viewPromotionCoupon.bindPromotion(
                    promotionModel = headerUIModel.promotionUIModel,
                    promotionListener = listener,
                )
            } else {
                visibility = GONE
            }
        }
        // Cleared before refilling so repeated binds do not duplicate GWP rows.
        binding.llGwp.removeAllViews()
        headerUIModel.gwpListModel?.gwpList?.forEachIndexed { index, item ->
            val gwpItemView = GWPItemView(context)
            val layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )

            // Vertical spacing goes only between items, so the first row sits flush at the top
            // while every row gets the side margins.
            if (index > 0) {
                layoutParams.topMargin = dimen(R.dimen.spacing_S)
            }
            layoutParams.leftMargin = dimen(R.dimen.spacing_M)
            layoutParams.rightMargin = dimen(R.dimen.spacing_M)

            gwpItemView.layoutParams = layoutParams
            gwpItemView.bind(item)
            binding.llGwp.addView(gwpItemView)
        }
    }
}
