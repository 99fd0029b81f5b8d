/*
 * Shows loyalty reward items as rows in a RecyclerView. Every row is inflated from one layout, and
 * its holder looks up the icon, title and message views once. Binding reads the item at the
 * position from the base adapter's mItems. It then picks an icon by reward type, sets the title
 * and shows a coming-soon message only for flagged items.
 */
package com.raldeno.farfetchshop.features.access.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItem
import com.raldeno.contentapi.models.bwcontents.AccessRewardsItemType
import com.raldeno.core.ui.FFBaseRecyclerAdapter
import com.raldeno.farfetchshop.R

class AccessDashboardRewardsAdapter :
	FFBaseRecyclerAdapter<AccessDashboardRewardsAdapter.AccessDashboardRewardsViewHolder, AccessLoyaltyItem>() {

	override fun onCreateViewHolder(
		parent: ViewGroup,
		viewType: Int
	): AccessDashboardRewardsViewHolder {
		// attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
		// only so the layout params resolve against it.
		val view = LayoutInflater
			.from(parent.context)
			.inflate(R.layout.access_dashboard_rewards_adapter, parent, false)

		return AccessDashboardRewardsViewHolder(view)
	}

	override fun viewHolderBinding(holder: AccessDashboardRewardsViewHolder, position: Int) {
		val item = mItems[position]

		holder.icon.setImageDrawable(
			ContextCompat.getDrawable(
				holder.itemView.context,
				when (item.type) {
					AccessRewardsItemType.freeShipping -> R.drawable.ffb_ic_access_box_progress_black_24
					AccessRewardsItemType.anniversaryGift -> R.drawable.ffb_ic_access_balloon_black_24
					AccessRewardsItemType.exclusiveDesigners -> R.drawable.ffb_ic_access_tag_black_24
					// vipSale and earlySaleAccess share the bag icon. Any type not listed here
					// falls back to the gift icon.
					AccessRewardsItemType.vipSale, AccessRewardsItemType.earlySaleAccess -> R.drawable.ffb_ic_access_bag_arrow_black_24
					AccessRewardsItemType.exclusiveDiscounts -> R.drawable.ffb_ic_access_magnifier_barcode_black_24
					AccessRewardsItemType.personalStyling -> R.drawable.ffb_ic_access_hanger_black_24
					AccessRewardsItemType.extendedReturns -> R.drawable.ffb_ic_access_box_return_black_24
					AccessRewardsItemType.priorityCustomerCare -> R.drawable.ffb_ic_access_phone_black_24
					AccessRewardsItemType.fashionConcierge -> R.drawable.ffb_ic_target_black_24
					else -> R.drawable.ffb_ic_access_gift_black_24
				}
			)
		)

		holder.title.text = item.title

		if (item.isComingSoon) {
			holder.message.text = holder.itemView.context.getString(R.string.coming_soon)
			holder.message.visibility = View.VISIBLE
		} else {
			// Holders are recycled, so the message must be hidden here explicitly. Otherwise a row
			// that once showed "coming soon" would keep showing it for an item without the flag.
			holder.message.visibility = View.GONE
		}
	}


	inner class AccessDashboardRewardsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

		val title = view.findViewById<TextView>(R.id.titleTextView)
		val message = view.findViewById<TextView>(R.id.messageTextView)
		val icon = view.findViewById<ImageView>(R.id.iconImageView)
	}
}
