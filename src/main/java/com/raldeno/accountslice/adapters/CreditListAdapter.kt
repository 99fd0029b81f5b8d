/*
 * Shows a RecyclerView list of credit rows of three kinds (title, header and entry), all typed as
 * CreditBase. Each provider claims items by runtime type through isForItem and inflates its own
 * binding. Its view holder then copies the item's fields into that binding. The diff callback lets
 * title and header rows update in place, while entries are tracked by instance.
 */
package com.raldeno.accountslice.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import com.raldeno.accountslice.databinding.ItemCreditHeaderBinding
import com.raldeno.accountslice.databinding.ItemCreditItemBinding
import com.raldeno.accountslice.databinding.ItemCreditTitleBinding
import com.raldeno.accountslice.models.CreditBase
import com.raldeno.accountslice.models.CreditHeader
import com.raldeno.accountslice.models.CreditItem
import com.raldeno.accountslice.models.CreditTitle
import com.raldeno.accountslice.models.CreditType
import com.raldeno.appkit.ui.recycleview.BaseListAdapter
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider

class CreditListAdapter : BaseListAdapter<CreditBase>(diffCallbacks) {

    /**
     * Registered at construction so every row kind has a provider before any list is submitted.
     */
    init {
        addProvider(HeaderProvider())
        addProvider(TitleProvider())
        addProvider(ItemProvider())
    }

    companion object {
        /**
         * Entries match only as the same instance. Example: old list [title, header A, entry E],
         * new list [title, header B, copy E2 equal to E]. The header updates in place, while E is
         * removed and E2 is inserted.
         */
        private val diffCallbacks = object : DiffUtil.ItemCallback<CreditBase>() {
            // A list holds at most one title and one header, so those match by type alone
            override fun areItemsTheSame(oldItem: CreditBase, newItem: CreditBase): Boolean =
                    (oldItem.type == CreditType.TITLE && newItem.type == CreditType.TITLE)
                            || (oldItem.type == CreditType.HEADER && newItem.type == CreditType.HEADER)
                            || oldItem === newItem

            // Relies on the models' equals. Without an override this reduces to identity, so a new
            // title or header object always counts as changed.
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: CreditBase, newItem: CreditBase): Boolean =
                    oldItem == newItem
        }
    }

    inner class HeaderProvider : ViewHolderProvider<CreditHeader> {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<CreditHeader> = HeaderViewHolder(
                ItemCreditHeaderBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                )
        )

        override fun isForItem(item: Any?): Boolean = item is CreditHeader
    }

    inner class HeaderViewHolder(
            headerBinding: ItemCreditHeaderBinding
    ) : BaseViewHolder<CreditHeader>(headerBinding.root) {
        val binding: ItemCreditHeaderBinding = headerBinding
        override fun bind(view: View, item: CreditHeader?, position: Int) {
            // A null item leaves the text this recycled view showed for its previous row.
            item?.run { binding.tvHeader.text = item.text }
        }
    }

    inner class TitleProvider : ViewHolderProvider<CreditTitle> {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<CreditTitle> = TitleViewHolder(
                ItemCreditTitleBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                )
        )

        override fun isForItem(item: Any?): Boolean = item is CreditTitle
    }

    /**
     * Takes the base ViewBinding type since only its root is used; the title layout shows nothing
     * from the item.
     */
    inner class TitleViewHolder(
            binding: ViewBinding
    ) : BaseViewHolder<CreditTitle>(binding.root) {
        override fun bind(view: View, item: CreditTitle?, position: Int) {
            //nothing to do here.
        }
    }

    inner class ItemProvider : ViewHolderProvider<CreditItem> {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<CreditItem> = ItemViewHolder(
                ItemCreditItemBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                )
        )

        override fun isForItem(item: Any?): Boolean = item is CreditItem
    }

    inner class ItemViewHolder(
            creditBinding: ItemCreditItemBinding
    ) : BaseViewHolder<CreditItem>(creditBinding.root) {
        val binding: ItemCreditItemBinding = creditBinding
        override fun bind(view: View, item: CreditItem?, position: Int) {
            // Values are assigned as they are, with no formatting. A null item leaves the previous
            // row's text in all three views.
            item?.run {
                binding.tvTitle.text = item.title
                binding.tvDate.text = item.date
                binding.tvAmount.text = item.amount
            }
        }
    }
}
