/*
 * Holders for the access list cards (the spend-level tier card, the benefit card and an empty
 * fallback) and the list's diff callback. Each holder casts the model to its own kind and does
 * nothing on a mismatch.
 */
package com.raldeno.loyaltyslice.adapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.loyaltyslice.databinding.ViewBenefitBinding
import com.raldeno.loyaltyslice.models.AccessBenefitModel
import com.raldeno.loyaltyslice.models.AccessTierActions
import com.raldeno.loyaltyslice.models.AccessUIModel
import com.raldeno.loyaltyslice.models.SpendLevelUIModel
import com.raldeno.loyaltyslice.views.SpendLevelView
import com.raldeno.pandakit.content.models.AccessVideoModel

/** A card of the loyalty center's access list. */
internal abstract class LoyaltyCenterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(model: AccessUIModel, position: Int)
}

internal object LoyaltyCenterDiffCallback : DiffUtil.ItemCallback<AccessUIModel>() {
    /**
     * Identity is the view type alone, so two cards of the same type count as one item and are
     * updated in place rather than moved.
     */
    override fun areItemsTheSame(oldItem: AccessUIModel, newItem: AccessUIModel) = oldItem.viewType == newItem.viewType

    @android.annotation.SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: AccessUIModel, newItem: AccessUIModel) = oldItem == newItem
}

internal class AccessTierVH(
    private val view: SpendLevelView,
    private val accessVideo: AccessVideoModel?,
    private val actions: AccessTierActions
) : LoyaltyCenterViewHolder(view) {
    /**
     * The video passed in at construction is used for every model this holder binds.
     */
    override fun bind(model: AccessUIModel, position: Int) {
        (model as? SpendLevelUIModel)?.let { view.bind(it, accessVideo, actions) }
    }
}

/** The benefit card: its title, expiry line and one row per benefit. */
internal class AccessBenefitVH(
    private val binding: ViewBenefitBinding,
    private val actions: BenefitActions
) : LoyaltyCenterViewHolder(binding.root) {
    override fun bind(model: AccessUIModel, position: Int) {
        val benefit = model as? AccessBenefitModel ?: return
        val context = binding.root.context
        // The whole body is rebuilt on every bind: a new vertical column with the available text,
        // the expiry line if there is one, and one clickable row per reward.
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        content.addView(TextView(context).apply { text = benefit.availableText })
        benefit.expiredDate?.let { date -> content.addView(TextView(context).apply { text = date }) }
        benefit.rewardDetailModels.forEach { item ->
            content.addView(TextView(context).apply {
                text = item.title
                setOnClickListener { actions.onBenefitClick(item) }
            })
        }
        // Old views are removed before the new column is added, so a recycled holder never shows
        // the previous card's rows.
        binding.root.removeAllViews()
        binding.root.addView(content)
    }
}

/** An empty row for a card type the list does not know. */
internal class AccessFallbackVH(view: View) : LoyaltyCenterViewHolder(view) {
    override fun bind(model: AccessUIModel, position: Int) = Unit
}
