/*
 * Maps each NonAccessModel to a row holder and binds it, building the loyalty page's list from
 * cards, benefits, a guide pager, a coupon, recommendation titles, recommendations and a footer.
 * Each model's resId serves as its view type, and onCreateViewHolder matches that layout id to a
 * holder class. Binding passes the shared NonAccessActions to every holder, so all taps go to one
 * handler. When a wish list view model is present, each recommendation's selected flag is set from
 * the current wish list ids just before binding.
 */
package com.raldeno.accountslice.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.ListAdapter

import com.raldeno.accountslice.R
import com.raldeno.accountslice.databinding.ViewNonAccessBenefitBinding
import com.raldeno.accountslice.databinding.ViewNonAccessCardBinding
import com.raldeno.accountslice.databinding.ViewNonAccessCouponBinding
import com.raldeno.accountslice.databinding.ViewNonAccessRecommendationBinding
import com.raldeno.accountslice.databinding.ViewNonAccessRecommendationTitleBinding
import com.raldeno.accountslice.models.NonAccessModel
import com.raldeno.accountslice.models.NonAccessRecommendationModel
import com.raldeno.accountslice.viewmodels.NonAccessViewModel
import com.raldeno.appkit.ui.utils.GradientSpanStyle
import com.raldeno.appkit.logger.Logger
import com.raldeno.pandakit.adapters.provider.FooterProvider
import com.raldeno.pandakit.wishlist.WishlistSharedViewModel
import kotlinx.coroutines.flow.StateFlow

/**
 * The primary constructor takes only the actions. The loyalty page's constructor passes its view
 * model here, so that view model handles all row events.
 */
class NonAccessAdapter(private val actions: NonAccessActions) :
    ListAdapter<NonAccessModel, NonAccessViewHolder>(NonAccessDiffCallback) {
    /**
     * Stays null when the primary constructor is used, so recommendation rows keep whatever
     * isSelected value they already carry.
     */
    private var wishlistViewModel: WishlistSharedViewModel? = null

    /**
     * The loyalty page's adapter: recommendations show [wishlistViewModel]'s wish list state.
     * [spanStyle] is the campaign label style; these rows have no promo label to draw it on.
     */
    constructor(
        viewModel: NonAccessViewModel,
        wishlistViewModel: WishlistSharedViewModel,
        @Suppress("UNUSED_PARAMETER") spanStyle: StateFlow<GradientSpanStyle>,
    ) : this(viewModel) {
        this.wishlistViewModel = wishlistViewModel
    }

    /** Rebinds the row at [position], restarting its pager; -1 (a missing row) is ignored. */
    fun resetOrTurnAllItemAutoScrollWhenSwipe(position: Int) {
        // Positions past the end are dropped too; with itemCount 5, position 5 does nothing.
        if (position in 0 until itemCount) notifyItemChanged(position)
    }

    /**
     * The layout resource id doubles as the view type. For example, a model whose resId is
     * R.layout.view_non_access_coupon gets a NonAccessCouponVH.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).resId

    override fun onBindViewHolder(holder: NonAccessViewHolder, position: Int) {
        val model = getItem(position)
        // Reads the wish list ids once per bind. A null value skips the update, which leaves
        // isSelected unchanged.
        val wishlistIds = wishlistViewModel?.wishlistIds?.value
        if (model is NonAccessRecommendationModel && wishlistIds != null) {
            // The model is changed in place. A missing product or product id gives false; a
            // product id found in the wish list ids gives true.
            model.isSelected = model.rankingProduct?.productId?.let { it in wishlistIds } == true
        }
        holder.bind(model, actions, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NonAccessViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every inflate passes false for attachToParent because the RecyclerView attaches the row
        // itself.
        return when (viewType) {
            R.layout.view_non_access_card -> NonAccessCardVH(
                binding = ViewNonAccessCardBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            R.layout.view_non_access_benefit -> NonAccessBenefitVH(
                binding = ViewNonAccessBenefitBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            // The guide row is built in code rather than inflated, so it needs explicit layout
            // params: full width, height wrapping its content. Its inner pager gets its own
            // NonAccessGuideAdapter using the same actions.
            R.layout.view_non_access_guide -> NonAccessGuideVH(viewPager = NonAccessGuideViewPager(
                context = parent.context,
                actions = actions
            ).apply {
                layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.viewPager.adapter = NonAccessGuideAdapter(actions)
            })
            R.layout.view_non_access_coupon -> NonAccessCouponVH(
                binding = ViewNonAccessCouponBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            R.layout.view_non_access_recommendation_title -> NonAccessRecommendationTitleVH(
                binding = ViewNonAccessRecommendationTitleBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            R.layout.view_non_access_recommendation -> NonAccessRecommendationVH(
                binding = ViewNonAccessRecommendationBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            // Footer items report Int.MAX_VALUE as their view type
            Int.MAX_VALUE -> NonAccessFooterVH(view = FooterProvider().onCreateViewHolder(parent).view)
            else -> {
                // An unknown type is logged and gets an empty View instead of throwing, so the
                // list still shows its other rows.
                Logger.debug("Unsupported view type, $viewType")
                FallbackVH(view = View(parent.context))
            }
        }
    }
}
