/*
 * Holds the row views that every reward holder shares and fills them from the item saved by bind.
 * Subclasses must call super.bind before setupView, because setupView reads loyaltyItem and sets
 * only the icon while it is null. After setupView, showTextBelowTitle can add a message line.
 */
package com.raldeno.farfetchshop.features.access.dashboard.components

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemDTO
import com.raldeno.farfetchshop.R

abstract class BaseAccessDashboardRewardsVH(val context: Context, val view: View) :
    RecyclerView.ViewHolder(view) {
    private val titleTextView: TextView = view.findViewById(R.id.titleTextView)
    private val messageTextView: TextView = view.findViewById(R.id.messageTextView)
    private val iconImageView: ImageView = view.findViewById(R.id.iconImageView)
    /**
     * Set only through bind, and null until the first bind.
     */
    var loyaltyItem: AccessLoyaltyItemDTO? = null
        private set

    open fun bind(item: AccessLoyaltyItemDTO) {
        loyaltyItem = item
    }

    fun setupView(drawableId: Int) {
        iconImageView.setImageDrawable(ContextCompat.getDrawable(context, drawableId))
        loyaltyItem?.let {
            val title = it.title
            titleTextView.text = title
            if (it.isComingSoon) {
                showTextBelowTitle(R.string.coming_soon)
            } else {
                // Rows are recycled, so the message must be cleared and hidden here, or a previous
                // item's text would stay visible.
                messageTextView.text = null
                messageTextView.visibility = View.GONE
            }
        }
    }

    /**
     * Makes the message line visible; setupView hides it again for items that are not coming soon.
     */
    fun showTextBelowTitle(@StringRes messageTextId: Int) {
        messageTextView.text = context.getString(messageTextId)
        messageTextView.visibility = View.VISIBLE
    }
}
