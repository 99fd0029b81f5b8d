/*
 * Shows a mixed list of partner section titles and merchant rows, with one provider registered per
 * row type, and each provider claims rows through matches by their runtime type and inflates its
 * own binding. Tapping a merchant row opens the merchant detail screen and passes that row's
 * fields as navigation arguments. Diffing counts two rows as the same item only when they are the
 * same object, and as unchanged when they are equal.
 */
package com.raldeno.accountslice.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.raldeno.accountslice.R
import com.raldeno.accountslice.databinding.ItemPartnerHeaderBinding
import com.raldeno.accountslice.databinding.ItemPartnerMerchantBinding
import com.raldeno.accountslice.fragments.setting.MerchantDetailFragmentArgs
import com.raldeno.accountslice.models.MerchantDetailModel
import com.raldeno.accountslice.models.PartnerBase
import com.raldeno.accountslice.models.PartnerItem
import com.raldeno.accountslice.models.PartnerTitle
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.recycleview.BaseListAdapter
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.load

class PartnerListAdapter : BaseListAdapter<PartnerBase>(diffCallbacks) {
    companion object {
        //避免不必要的数据刷新
        private val diffCallbacks = object : DiffUtil.ItemCallback<PartnerBase>() {
            // Content comparison rests entirely on PartnerBase's equals; the lint check that flags
            // this use of == is silenced here.
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(
                oldItem: PartnerBase,
                newItem: PartnerBase
            ): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: PartnerBase,
                newItem: PartnerBase
            ): Boolean {
                // Identity, not equality: a newly built list of equal but new objects is diffed as
                // all-new items, so rows are removed and re-inserted rather than matched.
                return oldItem === newItem
            }
        }
    }

    init {
        // Registers one provider for each row type the list can hold, titles first and merchants
        // second.
        addProvider(HeaderProvider())
        addProvider(ItemProvider())
    }

    inner class HeaderProvider : ViewHolderProvider<PartnerTitle> {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<PartnerTitle> {
            return HeaderViewHolder(
                ItemPartnerHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun matches(item: Any?): Boolean {
            return item is PartnerTitle
        }
    }

    inner class HeaderViewHolder(val headerBinding: ItemPartnerHeaderBinding) :
        BaseViewHolder<PartnerTitle>(headerBinding.root) {
        override fun onBindItem(view: View, item: PartnerTitle?, position: Int) {
            // A null item binds nothing, so a recycled holder keeps the text of its previous row.
            if (null != item) {
                headerBinding.tvTitle.setText(item.title)
            }
        }
    }

    inner class ItemProvider : ViewHolderProvider<PartnerItem> {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<PartnerItem> {
            return ItemViewHolder(
                ItemPartnerMerchantBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun matches(item: Any?): Boolean {
            return item is PartnerItem
        }
    }

    inner class ItemViewHolder(val partnerBinding: ItemPartnerMerchantBinding) :
        BaseViewHolder<PartnerItem>(partnerBinding.root) {
        override fun onBindItem(view: View, item: PartnerItem?, position: Int) {
            if (null != item) {
                partnerBinding.tvMerchantName.setText(item.merchantName)
                partnerBinding.tvLocation.setText(item.location)
                partnerBinding.ivBoutique.load(item.imageUrl)
                // The listener is replaced on every bind, so a recycled holder navigates with its
                // current item rather than an earlier one.
                partnerBinding.layoutMerchant.setOnClickListener {
                    // Copies name, location, image URL and description into a MerchantDetailModel,
                    // wrapped in the detail screen's args class and sent as a Bundle.
                    val args = MerchantDetailFragmentArgs(
                        MerchantDetailModel(
                            item.merchantName,
                            item.location,
                            item.imageUrl,
                            item.desc
                        )
                    )
                    // Navigation uses the navigator extension on the row's view to reach the
                    // merchantDetailFragment destination id.
                    view.navigator
                        .navigate(R.id.merchantDetailFragment, args = args.toBundle())
                }
            }
        }

    }

}
