/*
 * Renders referral promo code cards from ReferralPromoCodeUIModel items through a single view
 * holder provider. Each bind fills the title, code, validity date and discount, colors the texts,
 * and turns the link text inside the rule text into a clickable span. Tapping that span reports
 * the item's promotionId to the PromoCodeItemAction given to the constructor. Items are matched by
 * id and count as unchanged only when every bound field is equal.
 */
package com.raldeno.accountslice.adapters

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import com.raldeno.accountslice.databinding.ItemReferralPromoCodeBinding
import com.raldeno.accountslice.models.ReferralPromoCodeUIModel
import com.raldeno.appkit.ui.recycleview.BaseListAdapter
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.setClickSpan
import com.raldeno.appkit.ui.utils.setTextOrGone

/**
 * itemActions receives the terms-and-conditions requests from every card's rule link.
 */
class ReferralPromoCodeAdapter(val itemActions: PromoCodeItemAction) :
    BaseListAdapter<ReferralPromoCodeUIModel>(ItemDiffCallback()) {

    init {
        addProvider(PromoCodeProvider())
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<ReferralPromoCodeUIModel>() {
        override fun areItemsTheSame(
            oldItem: ReferralPromoCodeUIModel, newItem: ReferralPromoCodeUIModel
        ): Boolean {
            // The same id means the same card, so a card whose fields changed is rebound in place
            // rather than removed and inserted again.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: ReferralPromoCodeUIModel, newItem: ReferralPromoCodeUIModel
        ): Boolean {
            // Contents are judged by every field the view holder binds.
            return oldItem.id == newItem.id &&
                oldItem.title == newItem.title &&
                oldItem.titleColor == newItem.titleColor &&
                oldItem.promoCode == newItem.promoCode &&
                oldItem.validDate == newItem.validDate &&
                oldItem.textColor == newItem.textColor &&
                oldItem.ruleText == newItem.ruleText &&
                oldItem.linkText == newItem.linkText &&
                oldItem.promotionId == newItem.promotionId &&
                oldItem.discountValue == newItem.discountValue &&
                oldItem.discountSymbol == newItem.discountSymbol
        }
    }

    inner class PromoCodeProvider : ViewHolderProvider<ReferralPromoCodeUIModel> {
        override fun matches(item: Any?): Boolean {
            return item is ReferralPromoCodeUIModel
        }

        override fun createViewHolder(parent: ViewGroup): PromoCodeVH {
            val binding = ItemReferralPromoCodeBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return PromoCodeVH(binding)
        }

        inner class PromoCodeVH(val binder: ItemReferralPromoCodeBinding) :
            BaseViewHolder<ReferralPromoCodeUIModel>(binder.root) {
            override fun onBindItem(view: View, item: ReferralPromoCodeUIModel?, position: Int) {
                item?.let {
                    binder.titleText.setText(item.title)
                    binder.titleText.setTextColor(item.titleColor)

                    binder.tvPromoCode.setTextOrGone(item.promoCode)
                    binder.tvPromoCode.setTextColor(item.textColor)

                    binder.tvValidDate.setTextOrGone(item.validDate)
                    binder.tvValidDate.setTextColor(item.textColor)

                    // Without LinkMovementMethod the click span would be drawn but would ignore
                    // taps.
                    binder.ruleText.movementMethod = LinkMovementMethod.getInstance()
                    binder.ruleText.setTextColor(item.textColor)
                    // The link gets the same color as the body text, so it stands out only through
                    // the span's own styling.
                    binder.ruleText.setLinkTextColor(item.textColor)
                    // A new SpannableString is built on every bind so the click lambda captures
                    // this item's promotionId rather than a recycled one.
                    val str = SpannableString(item.ruleText).apply {
                        setClickSpan(item.linkText, false) {
                            // A null promotionId makes the link do nothing instead of calling the
                            // action.
                            item.promotionId?.let {
                                itemActions.showTermsAndConditions(it)
                            }
                        }
                    }

                    binder.ruleText.text = str
                    binder.couponDiscount.apply {
                        mainSymbol.setTextColor(item.textColor)
                        tvSymbol.setTextColor(item.textColor)
                        tvOff.setTextColor(item.textColor)

                        // discountValue is always shown as the main figure, even when tvSymbol is
                        // hidden.
                        mainSymbol.text = item.discountValue
                        // This must run before tvOff's visibility is set below, because that line
                        // reads the visibility of tvSymbol decided here.
                        tvSymbol.setTextOrGone(item.discountSymbol)
                        // 没有符号时才显示 tvOff
                        tvOff.isVisible = !tvSymbol.isVisible
                    }
                }
            }

        }

    }

}
