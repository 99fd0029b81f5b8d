/*
 * Binds each SingleCardModel to a FFbSingleBannerMessageCard inside a recycled holder.
 * onBindViewHolder checks whether the list holds exactly one card and passes that and the position
 * to the holder. The holder then sizes the container and sets the card's start margin before
 * loading content. A lone card fills the width; several cards get a fixed width with gaps between
 * them.
 */
package com.raldeno.branding.widgets.bannerMessageCard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.R
import com.raldeno.branding.utils.dp
import com.google.android.flexbox.AlignSelf
import com.google.android.flexbox.FlexboxLayoutManager

class FFbBannerMessageAdapter(private val dataSet: List<SingleCardModel>) :
    RecyclerView.Adapter<FFbBannerMessageAdapter.BannerMessageViewHolder>() {

    companion object {
        @Deprecated("")
        const val MULTI_BANNER_WIDTH = 248

        @Deprecated("")
        const val SPACE_BETWEEN_CARDS = 12

        @Deprecated("")
        const val ONLY_ONE_POSITION = 1
    }

    /**
     * A list of exactly one item makes the single card full width.
     */
    override fun onBindViewHolder(viewHolder: BannerMessageViewHolder, position: Int) {
        val hasOnlyOneItem = itemCount == ONLY_ONE_POSITION
        viewHolder.bind(dataSet[position], hasOnlyOneItem, position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BannerMessageViewHolder {
        return BannerMessageViewHolder.inflate(viewGroup)
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    class BannerMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val cardView: FFbSingleBannerMessageCard =
            itemView.findViewById(R.id.banner_message_card)
        private val layoutContainer: ConstraintLayout =
            itemView.findViewById(R.id.bannerMessageLayout)

        /**
         * Applies only when the inflating parent produced flexbox params. Shrink 0 stops cards
         * from squeezing to fit one row, and FLEX_START aligns them to the start of the cross
         * axis.
         */
        init {
            itemView.layoutParams?.let {
                if (it is FlexboxLayoutManager.LayoutParams) {
                    it.flexShrink = 0F
                    it.alignSelf = AlignSelf.FLEX_START
                }
            }
        }

        /**
         * Both branches of each check assign a value because holders are reused. For example, with
         * three cards each container is 248dp wide, card 0 gets margin 0, and cards 1 and 2 get
         * 12dp.
         */
        fun bind(card: SingleCardModel, hasOnlyOneItem: Boolean, position: Int) {
            if (hasOnlyOneItem) {
                layoutContainer.layoutParams.width = MATCH_PARENT
            } else {
                layoutContainer.layoutParams.width = MULTI_BANNER_WIDTH.dp
            }

            if (position > 0) {
                // If the card is not laid out by a ConstraintLayout, the margin is left untouched.
                val params = cardView.layoutParams as? ConstraintLayout.LayoutParams
                params?.marginStart = SPACE_BETWEEN_CARDS.dp
            } else {
                (cardView.layoutParams as? ConstraintLayout.LayoutParams)?.marginStart = 0
            }

            cardView.load(card)
        }

        companion object {
            /**
             * Inflated with the parent for layout params but not attached; RecyclerView attaches
             * the view itself.
             */
            fun inflate(viewGroup: ViewGroup): BannerMessageViewHolder {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.ffb_banner_message_new, viewGroup, false)
                return BannerMessageViewHolder(view)
            }
        }
    }
}
