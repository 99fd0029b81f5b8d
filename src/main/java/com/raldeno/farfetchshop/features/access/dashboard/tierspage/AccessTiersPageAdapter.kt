/*
 * Shows loyalty tiers as a horizontal row of cards, one per AccessLoyaltyItem. getItemViewType
 * classifies each position as first, middle or final, and onCreateViewHolder uses that class to
 * size and margin the inflated card. viewHolderBinding shifts the card and hands its item to the
 * holder. The holder maps the tier title to a spend threshold and the next lower tier, then fills
 * benefit rows, padding them with invisible rows up to maxRewardsCount.
 */
package com.raldeno.farfetchshop.features.access.dashboard.tierspage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.raldeno.access.constants.BenefitsName
import com.raldeno.access.models.AccessCurrenciesModel
import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItem
import com.raldeno.core.images.ImageLoader
import com.raldeno.core.ui.FFBaseRecyclerAdapter
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.managers.LocalizationManager
import com.raldeno.farfetchshop.utils.Constants
import com.raldeno.farfetchshop.utils.FFImageUtils
import com.raldeno.farfetchshop.utils.PriceUtils

class AccessTiersPageAdapter(
    val context: Context,
    val imageLoader: ImageLoader,
    private val currenciesModel: AccessCurrenciesModel,
    private val displayWidth: Int,
    private val maxRewardsCount: Int
) : FFBaseRecyclerAdapter<AccessTiersPageAdapter.AccessTiersViewHolder, AccessLoyaltyItem>() {

    /**
     * The spacing_L and spacing_M dimensions are summed as floats, truncated, and subtracted from
     * displayWidth: with displayWidth 1080, spacing_L 24.0 and spacing_M 16.0 the card is 1040
     * wide. Margins are fixed here per viewType, so a recycled holder keeps them for any position
     * of the same class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccessTiersViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.fragment_access_tier_page,
            parent,
            false
        )

        return AccessTiersViewHolder(view).apply {
            itemView.layoutParams =
                LinearLayout.LayoutParams(
                    displayWidth -
                            (context.resources.getDimension(R.dimen.spacing_L) +
                                    context.resources.getDimension(R.dimen.spacing_M)).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Final cards get only an end margin, middle cards a start margin of
                    // spacing_M, and the first card the wider spacing_L start margin.
                    if (viewType == ViewType.Final.ordinal) {
                        marginEnd = context.resources.getDimension(R.dimen.spacing_M).toInt()
                    } else if (viewType == ViewType.Others.ordinal) {
                        marginStart = context.resources.getDimension(R.dimen.spacing_M).toInt()
                    } else if (viewType == ViewType.First.ordinal) {
                        marginStart = context.resources.getDimension(R.dimen.spacing_L).toInt()
                    }
                }
        }
    }

    override fun viewHolderBinding(holder: AccessTiersViewHolder?, position: Int) {
        // Every card except the last one is shifted left so that neighbouring cards overlap
        if (position != itemCount - 1) {
            holder?.itemView!!.translationX =
                -context.resources.getDimension(R.dimen.spacing_M)
        }
        holder!!.bind(mItems[position])
    }

    /**
     * Position 0 is checked first, so a one-item list yields First, not Final. With three items,
     * positions 0, 1 and 2 give First, Others and Final. The ordinal is the int compared back in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> ViewType.First.ordinal
            itemCount -1 -> ViewType.Final.ordinal
            else -> ViewType.Others.ordinal
        }
    }

    inner class AccessTiersViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tierImage: ImageView = view.findViewById(R.id.tierImage)
        private val tierName: TextView = view.findViewById(R.id.tierName)
        private val tierSpendMessage: TextView = view.findViewById(R.id.tierSpendMessage)
        private val benefitsContainer: LinearLayout = itemView.findViewById(R.id.benefitsContainer)
        private val footerMessage: TextView = itemView.findViewById(R.id.footerMessage)
        private var lowerTierName = ""

        fun bind(item: AccessLoyaltyItem) {
            imageLoader.load(FFImageUtils.getImageUrl(context, item.images)).into(tierImage)
            tierName.text = item.title

            // Reset on every bind because holders are reused; a title matching none of the four
            // tiers leaves it empty, which hides the footer.
            lowerTierName = ""
            // Each known tier title yields its threshold from currenciesModel and names the tier
            // just below it; any other title, including the bronze one, gives -1.0.
            val currentValue = when (item.title) {
                BenefitsName.FFACCESSSilver.getBenefitName() -> {
                    lowerTierName = BenefitsName.FFACCESSBronze.getBenefitName()
                    currenciesModel.silver
                }
                BenefitsName.FFACCESSGold.getBenefitName() -> {
                    lowerTierName = BenefitsName.FFACCESSSilver.getBenefitName()
                    currenciesModel.gold
                }
                BenefitsName.FFACCESSPlatinum.getBenefitName() -> {
                    lowerTierName = BenefitsName.FFACCESSGold.getBenefitName()
                    currenciesModel.platinum
                }
                BenefitsName.FFACCESSPrivateClient.getBenefitName() -> {
                    lowerTierName = BenefitsName.FFACCESSPlatinum.getBenefitName()
                    currenciesModel.private_client
                }
                else -> -1.0
            }

            // Only a positive threshold gives the spend message with a price formatted for the
            // current country; zero or -1.0 give the one-purchase message. The formatter's result
            // is force-unwrapped.
            tierSpendMessage.text = if(currentValue>0)  context.getString(R.string.access_spend_message, PriceUtils.getFormattedPriceStringToShow(
                currentValue, PriceUtils.getCurrencyFormatForCurrentCountry(),
                LocalizationManager.getInstance().countryCode,
                com.raldeno.common.Constants.AppPage.HOME)!!) else context.getString(R.string.access_one_purchase_message)

            // Recycled holders still hold their previous tier's rows, so without clearing, rows
            // would pile up.
            benefitsContainer.removeAllViews()
            // Each reward is a pair of title and description; a null list adds no rows.
            item.cardRewardsItems?.forEach {
                val itemView =
                    LayoutInflater.from(context).inflate(R.layout.access_rewards_info, benefitsContainer, false)
                itemView.findViewById<TextView>(R.id.titleTv).text = it.first
                itemView.findViewById<TextView>(R.id.descriptionTv).text = it.second
                benefitsContainer.addView(itemView)
            }

            // Fill up with invisible rows until the container holds maxRewardsCount entries
            if(item.cardRewardsItems?.size ?: 0 < maxRewardsCount) {
                // INVISIBLE rows keep their space, so with 2 rewards and maxRewardsCount 5, three
                // blank rows are added; a card already over the limit keeps all its rows.
                while (benefitsContainer.childCount < maxRewardsCount) {
                    val itemView = LayoutInflater.from(context).inflate(R.layout.access_rewards_info, benefitsContainer, false)
                    itemView.visibility = View.INVISIBLE
                    benefitsContainer.addView(itemView)
                }
            }


            // INVISIBLE rather than GONE keeps the footer's space on cards with no lower tier.
            if (lowerTierName.isNotEmpty()) {
                footerMessage.text = context.getString(R.string.benefits_footer_message, lowerTierName)
                footerMessage.visibility = View.VISIBLE
            } else {
                footerMessage.visibility = View.INVISIBLE
            }
        }
    }

    enum class ViewType {
        First, Others, Final
    }
}
