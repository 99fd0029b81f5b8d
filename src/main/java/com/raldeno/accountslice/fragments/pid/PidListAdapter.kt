/*
 * Displays a list that mixes header rows and pid rows, with one view-holder provider per row type
 * registered at construction and picked by each provider's isSupported check. Row taps go to the
 * single actionListener together with the adapter's source. A header's add button reports ADD with
 * no pid, and a pid row's edit area reports VIEW_EDIT with the bound item. ItemDiffCallback treats
 * rows with equal descriptions as the same row and rebinds them when the items are not equal.
 */
package com.raldeno.accountslice.fragments.pid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.accountslice.databinding.PidListHeaderBinding
import com.raldeno.accountslice.databinding.PidListItemBinding
import com.raldeno.accountslice.models.PidListItem
import com.raldeno.appkit.ui.recycleview.BaseListAdapter
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.setVisibleOrGone
import com.raldeno.pandakit.navigations.PidSourceType

internal class PidListAdapter(
    val source: PidSourceType,
) : BaseListAdapter<PidListItem>(ItemDiffCallback()) {

    /**
     * While this is null, the safe calls in both holders make taps do nothing.
     */
    var actionListener: ActionListener? = null

    init {
        listOf(
            ItemViewHolderProvider(),
            HeaderViewHolderProvider(),
        ).map {
            // Unchecked cast so both typed providers fit the base adapter's PidListItem provider
            // type; isSupported keeps each provider to its own subtype.
            it as ViewHolderProvider<PidListItem>
        }.forEach { provider ->
            addViewHolderProvider(provider)
        }
    }

    fun interface ActionListener {
        fun onItemAction(operationType: OperationType, source: PidSourceType, position: Int, pid: PidListItem.Pid?)
    }

    enum class OperationType {
        ADD, VIEW_EDIT
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<PidListItem>() {
        /**
         * Only description is compared here; areContentsTheSame compares the whole item, so
         * changes to fields such as selected or statusMessage rebind the row.
         */
        override fun areItemsTheSame(oldItem: PidListItem, newItem: PidListItem): Boolean {
            return oldItem.getDescription() == newItem.getDescription()
        }
        override fun areContentsTheSame(oldItem: PidListItem, newItem: PidListItem): Boolean {
            return oldItem == newItem
        }
    }

    inner class HeaderViewHolderProvider() : ViewHolderProvider<PidListItem.Header> {
        override fun isSupported(item: Any?): Boolean = item is PidListItem.Header

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<PidListItem.Header> {
            val binding = PidListHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HeaderVH(binding)
        }

        inner class HeaderVH(val binder: PidListHeaderBinding) : BaseViewHolder<PidListItem.Header>(binder.root) {
            override fun bindItem(view: View, item: PidListItem.Header?, position: Int) {
                super.bindItem(view, item, position)
                item?.let {
                    // The divider is only updated for a non-null item, so a null item keeps
                    // whatever visibility the recycled view already had.
                    binder.divider.setVisibleOrGone(item.shouldShowDivider)
                }
                binder.addButton.setOnClickListener {
                    // Reports the position passed to bindItem, captured when the listener was set,
                    // and a null pid because adding has no existing item.
                    actionListener?.onItemAction(OperationType.ADD, source, position, null)
                }
            }
        }
    }

    inner class ItemViewHolderProvider() : ViewHolderProvider<PidListItem.Pid> {
        override fun isSupported(item: Any?): Boolean = item is PidListItem.Pid

        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<PidListItem.Pid> {
            val binding = PidListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemVH(binding)
        }

        inner class ItemVH(val binder: PidListItemBinding) : BaseViewHolder<PidListItem.Pid>(binder.root) {
            override fun bindItem(view: View, item: PidListItem.Pid?, position: Int) {
                super.bindItem(view, item, position)
                with(binder) {
                    item?.let {
                        titleText.setText(it.pidId)
                        titleText.setTextColor(it.secondaryTextColor)
                        tipsText.setText(it.getStatusMessage())
                        tipsText.setTextColor(it.primaryTextColor)
                        // missingIcon shows only when the missing image is the sole problem, while
                        // alertContainer shows for any issue; the edit area shows only when
                        // isNotClearance is true.
                        missingIcon.isVisible = it.isNoImageErrorOnly()
                        alertContainer.isVisible = it.hasAnyIssue()
                        editContainer.isVisible = it.isNotClearance()
                        radioButton.isChecked = it.isSelected
                        // The radio button can only be toggled while the pid is pending.
                        radioButton.isEnabled = it.isPending()
                    }
                    // The listener is set even when item is null, so it may report VIEW_EDIT with
                    // a null pid. The position is read at click time.
                    editContainer.setOnClickListener {
                        val currentPosition = adapterPosition
                        // adapterPosition is NO_POSITION when the holder is no longer tied to a
                        // row, for example after removal, and such taps are dropped.
                        if (currentPosition != RecyclerView.NO_POSITION) {
                            actionListener?.onItemAction(OperationType.VIEW_EDIT, source, currentPosition, item)
                        }
                    }
                }
            }
        }
    }
}
