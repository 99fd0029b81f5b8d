/*
 * Shows the steps of an order's status as a horizontal row of items. updateStatuses hands the list
 * to StatusAdapter, which compares old and new lists with ItemDiffCallback. It then asks the view
 * to scroll to the current step. StatusAdapter registers one provider, whose OrderStatusVH binds
 * each model's connector lines, title, text colour and icon.
 */
package com.raldeno.orderslice.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.ui.recycleview.BaseListAdapter
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.setImageOrInvisible
import com.raldeno.orderslice.databinding.ViewOrderStatusItemBinding
import com.raldeno.orderslice.models.MerchantOrderStatusModel

class OrderStatusRecycler(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    /**
     * The layout manager and adapter are set at construction, so updateStatuses can cast the
     * adapter without setup from callers.
     */
    init {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = StatusAdapter()
    }

    /**
     * The call does nothing at all if the adapter has been replaced by something that is not a
     * StatusAdapter. The list, which may be null, is passed through as is. The scroll request is
     * issued straight after submitList, without waiting for the diff to be applied.
     */
    fun updateStatuses(models: List<MerchantOrderStatusModel>?, currentStatusPosition: Int) {
        (adapter as? StatusAdapter)?.let {
            it.submitList(models)
            smoothScrollToPosition(currentStatusPosition)
        }
    }

    inner class StatusAdapter : BaseListAdapter<MerchantOrderStatusModel>(ItemDiffCallback()){

        init {
            addProvider(StatusProvider())
        }

        inner class StatusProvider : ViewHolderProvider<MerchantOrderStatusModel> {
            override fun isForViewType(item: Any?): Boolean = item is MerchantOrderStatusModel

            override fun createViewHolder(parent: ViewGroup): BaseViewHolder<MerchantOrderStatusModel> =
                OrderStatusVH(
                    ViewOrderStatusItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
        }

        inner class OrderStatusVH(val binding: ViewOrderStatusItemBinding) :
            BaseViewHolder<MerchantOrderStatusModel>(
                binding.root
            ) {
            override fun onBindItem(
                parentView: View,
                item: MerchantOrderStatusModel?,
                position: Int
            ) {
                // A null item leaves the recycled row showing whatever it was last bound to.
                item?.let {
                    binding.lineLeft.setImageOrInvisible(it.leftLineResource)
                    binding.lineRight.setImageOrInvisible(it.rightLineResource)

                    binding.statusText.text = it.status.title
                    binding.statusText.setTextColor(it.descTextColor)

                    binding.icon.setImageDrawable(it.statusIcon)
                    // setImageDrawable(null) above clears any old icon, and GONE means a row
                    // without an icon takes no space for it.
                    binding.icon.isGone = it.statusIcon == null
                }
            }
        }
    }

    /**
     * Two entries are the same item only when their status matches, so two entries with the same
     * status are treated as one item when diffing. Contents are compared with the model's own
     * equals, and the lint warning on that comparison is suppressed.
     */
    inner class ItemDiffCallback : DiffUtil.ItemCallback<MerchantOrderStatusModel>() {
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(
            oldItem: MerchantOrderStatusModel,
            newItem: MerchantOrderStatusModel
        ): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: MerchantOrderStatusModel,
            newItem: MerchantOrderStatusModel
        ): Boolean {
            return oldItem.status == newItem.status
        }
    }


}
