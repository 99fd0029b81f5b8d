/*
 * Binds AddressItem rows to view holders in a recycled list. The init block registers one provider
 * per row type, and each provider claims items by a type check and builds its holder. The policy
 * header inflates an XML binding, while the unavailable header and address rows render with
 * Compose. Address rows report taps to the adapter's ActionListener with an OperationType, and
 * sourceType decides whether a row shows validation and can be deleted.
 */
package com.raldeno.accountslice.adapters

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.raldeno.accountslice.databinding.ItemAddressHeaderBinding
import com.raldeno.accountslice.views.address.AddressCell
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.recycleview.BaseListAdapter
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appservice.address.Address
import com.raldeno.pandakit.navigations.AddressParameter.SourceType
import com.raldeno.pandakit.ui.compose.debounceClickable

class AddressListAdapter(
    var listener: ActionListener? = null,
    var sourceType: SourceType = SourceType.ME,
) : BaseListAdapter<AddressItem>(AddressDiffCallback()) {

    /**
     * The three isForViewType checks test disjoint AddressItem subclasses, so any item matches at
     * most one provider.
     */
    init {
        addProvider(AddressHeaderProvider())
        addProvider(UnavailableAddressHeader())
        addProvider(AddressProvider())
    }

    /**
     * This is an inner class so it can read the adapter's current listener and sourceType; the
     * other providers need neither and are nested classes.
     */
    inner class AddressProvider : ViewHolderProvider<AddressItem.Content> {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<AddressItem.Content> {
            val context = parent.context
            // Listener and sourceType are copied into each holder when it is created, so
            // reassigning either property later leaves already created holders with the old
            // values.
            return AddressVH(
                ComposeView(context),
                listener,
                sourceType,
            )
        }

        override fun isForViewType(item: Any?) = item is AddressItem.Content
    }

    class AddressHeaderProvider : ViewHolderProvider<AddressItem.Header> {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<AddressItem.Header> {
            return AddressHeaderViewHolder(
                ItemAddressHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        override fun isForViewType(item: Any?) = item is AddressItem.Header
    }

    class AddressHeaderViewHolder(
        var binding: ItemAddressHeaderBinding,
    ) : BaseViewHolder<AddressItem.Header>(binding.root) {

        /**
         * A null item sets the text to null; LinkMovementMethod makes link spans inside the policy
         * text respond to taps.
         */
        override fun onBindItem(view: View, item: AddressItem.Header?, position: Int) {
            binding.tvPolicy.apply {
                movementMethod = LinkMovementMethod.getInstance()
                text = item?.policy
            }
        }
    }

    class UnavailableAddressHeader : ViewHolderProvider<AddressItem.UnavailableAddressHeader> {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<AddressItem.UnavailableAddressHeader> {
            return UnavailableAddressHeaderViewHolder(
                ComposeView(parent.context).apply {
                    // Match-parent width with wrap-content height lets fillMaxWidth in the
                    // composed Column span the row while its height follows the text.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                }
            )
        }

        override fun isForViewType(item: Any?) = item is AddressItem.UnavailableAddressHeader
    }

    enum class OperationType {
        EDIT,
        DELETE,
        SELECT,
    }

    class UnavailableAddressHeaderViewHolder(
        composeView: ComposeView
    ) : BaseViewHolder<AddressItem.UnavailableAddressHeader>(composeView) {
        override fun onBindItem(
            view: View,
            item: AddressItem.UnavailableAddressHeader?,
            position: Int
        ) {
            (view as? ComposeView)?.apply {
                // Content is replaced on every bind; a null item shows an empty title, and a view
                // that is not a ComposeView is left untouched.
                setContent {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = spacing_M)
                    ) {
                        HorizontalSpacer(spacing_M)
                        Text(
                            text = item?.title ?: "",
                            modifier = Modifier
                                .fillMaxWidth(),
                            style = textStyle.body,
                        )
                    }
                }
            }
        }
    }

    class AddressVH(
        private val composeView: ComposeView,
        private val listener: AddressListAdapter.ActionListener?,
        private val sourceType: SourceType,
    ) : BaseViewHolder<AddressItem.Content>(composeView) {
        override fun onBindItem(view: View, item: AddressItem.Content?, position: Int) {
            // A null item returns before setContent, so nothing new is composed.
            item ?: return
            composeView.setContent {
                AddressCell(
                    Modifier.debounceClickable {
                        if (item.isSelectable) {
                            listener?.onAddressAction(item.address, position, OperationType.SELECT)
                        }
                    },
                    item = item,
                    showValidation = sourceType == SourceType.ME,
                    removable = sourceType != SourceType.RETURN_PICKUP,
                    onClickDel = { listener?.onAddressAction(item.address, position, OperationType.DELETE) },
                    onClickMod = {
                        if (item.isSelectable) {
                            listener?.onAddressAction(item.address, position, OperationType.EDIT)
                        }
                    }
                )
            }
        }
    }

    /**
     * Receives the address, its bound position and whether the user selected, edited or deleted
     * it.
     */
    interface ActionListener {
        fun onAddressAction(item: Address, position: Int, operationType: OperationType)
    }
}
