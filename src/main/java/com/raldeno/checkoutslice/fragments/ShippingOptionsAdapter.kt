/*
 * Displays a mixed list of shipping reminders and selectable shipping options. Each provider
 * registered in init claims one ShippingItem subtype through handlesItem, inflates its own binding
 * and creates a holder that fills the row from the item. Reminder holders show HTML banner text.
 * Option holders set the delivery label, the summary, the radio state and whether the row is
 * enabled. ItemDiffCallback tells list updates which rows stay in place and which need rebinding.
 */
package com.raldeno.checkoutslice.fragments

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DiffUtil
import com.raldeno.appkit.ui.recycleview.BaseListAdapter
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.checkoutslice.databinding.ShippingItemOptionBinding
import com.raldeno.checkoutslice.databinding.ShippingItemReminderBinding
import com.raldeno.checkoutslice.models.ShippingItem

internal class ShippingOptionsAdapter : BaseListAdapter<ShippingItem>(ItemDiffCallback()) {

    init {
        addProvider(ReminderProvider())
        addProvider(OptionProvider())
    }

    class OptionProvider :
        ViewHolderProvider<ShippingItem.Option> {

        override fun handlesItem(item: Any?) = item is ShippingItem.Option

        override fun createViewHolder(parent: ViewGroup): OptionVH {
            val binding = ShippingItemOptionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return OptionVH(binding)
        }

        class OptionVH(val binding: ShippingItemOptionBinding) :
            BaseViewHolder<ShippingItem.Option>(binding.root) {

            override fun bind(view: View, item: ShippingItem.Option?, position: Int) {
                // A null item returns early and leaves the recycled row showing whatever it was
                // last bound with.
                item ?: return

                // Only the row's enabled state follows cutoffAvailable; the texts and radio button
                // below are still set for a disabled option.
                view.isEnabled = item.cutoffAvailable

                with(binding) {
                    textViewDelivery.text = item.getDeliveryLabel()
                    textViewSummary.text = item.buildSummary()
                    // The checked state comes from the item itself, so it only changes when the
                    // row is rebound with an item whose selectionMatches differs.
                    radioButton.isChecked = item.selectionMatches
                }
            }
        }
    }

    class ReminderProvider :
        ViewHolderProvider<ShippingItem.Reminder> {

        override fun handlesItem(item: Any?) = item is ShippingItem.Reminder

        override fun createViewHolder(parent: ViewGroup): ReminderVH {
            val binding = ShippingItemReminderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ReminderVH(binding)
        }

        class ReminderVH(val binding: ShippingItemReminderBinding) :
            BaseViewHolder<ShippingItem.Reminder>(binding.root) {

            override fun bind(view: View, item: ShippingItem.Reminder?, position: Int) {
                item ?: return
                // A flags value of 0 is HtmlCompat's legacy mode, so markup in the banner text
                // renders as styled text instead of literal tags.
                binding.textView.text = HtmlCompat.fromHtml(item.bannerText(), 0)
            }
        }
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<ShippingItem>() {

        /**
         * Rows are rebound only when equals reports a difference between the old and new item.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(
            oldItem: ShippingItem,
            newItem: ShippingItem
        ) = oldItem == newItem

        // Options are identified by their shipping method code; any other pair counts as the same item.
        override fun areItemsTheSame(
            oldItem: ShippingItem,
            newItem: ShippingItem
        ) = if (oldItem is ShippingItem.Option && newItem is ShippingItem.Option) {
            // For example, two options with method code A and A are the same row, while A and B
            // are different rows; a reminder replaced by an option is treated as the same row and
            // then compared by contents.
            oldItem.getShippingMethodCode() == newItem.getShippingMethodCode()
        } else true
    }
}
