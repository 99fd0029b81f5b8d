/*
 * Card showing a billboard title and up to two banner slots, each with a label, an icon and a tap
 * handler. bind maps banners by index onto the two fixed slot views and forwards clicks to a
 * BillboardListener together with the slot index.
 */
package com.raldeno.campaign.newuserzone.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.load
import com.raldeno.campaign.R
import com.raldeno.campaign.databinding.ViewNewUserZoneBillBoardBinding
import com.raldeno.campaign.newuserzone.models.BillboardListener
import com.raldeno.campaign.newuserzone.models.BillboardModel

class NewUserZoneBillboardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {
    private val binding =
        ViewNewUserZoneBillBoardBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Applies the same spacing on all four sides.
        val padding = dimen(R.dimen.spacing_M)
        setPadding(padding, padding, padding, padding)
    }

    fun bind(
        billboardModel: BillboardModel,
        listener: BillboardListener
    ) {
        binding.tvBillboardTitle.text = billboardModel.title
        // Only indices 0 and 1 are shown, so banners beyond the second are ignored.
        listOf(binding.billboard1, binding.billboard2).forEachIndexed { index, view ->
            val banner = billboardModel.banners?.getOrNull(index)
            // INVISIBLE keeps the slot's space, so with a single banner the empty second slot
            // still takes room.
            view.root.visibility = if (banner == null) View.INVISIBLE else View.VISIBLE
            banner?.let { bannerItem ->
                view.genderLabel.text = bannerItem.title
                // The icon is the first asset URL of the banner's media, or null when there is
                // none.
                view.genderIcon.load(
                    bannerItem.media?.assets?.firstOrNull()?.url
                )
                // index is 0 or 1, matching the slot that was tapped.
                view.root.setOnClickListener { listener.onBillboardItemClick(bannerItem, index) }
            }
        }
    }
}
