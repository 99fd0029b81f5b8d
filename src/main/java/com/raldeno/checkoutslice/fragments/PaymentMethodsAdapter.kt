/*
 * Lays out the payment methods list. Each PaymentItem.Method gets the option row with title,
 * promotion and radio button, and every other PaymentItem gets the single-text reminder row. The
 * two handlesItem checks never overlap and together cover every PaymentItem, so each item matches
 * exactly one provider. ItemDiffCallback lets the list adapter tell which rows are the same and
 * which changed when a new list arrives.
 */
package com.raldeno.checkoutslice.fragments

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import com.raldeno.appkit.ui.recycleview.BaseListAdapter
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.checkoutslice.R
import com.raldeno.checkoutslice.databinding.ShippingItemOptionBinding
import com.raldeno.checkoutslice.databinding.ShippingItemReminderBinding
import com.raldeno.checkoutslice.models.PaymentItem
import com.raldeno.checkoutslice.utils.getAssetInfo

/** Rows of the payment methods page: selectable methods with a radio button, and text rows for the rest. */
class PaymentMethodsAdapter : BaseListAdapter<PaymentItem>(ItemDiffCallback()) {

    init {
        addProvider(MethodProvider())
        addProvider(TextProvider())
    }

    class MethodProvider : ViewHolderProvider<PaymentItem.Method> {

        override fun handlesItem(item: Any?) = item is PaymentItem.Method

        override fun createViewHolder(parent: ViewGroup): MethodVH =
            MethodVH(ShippingItemOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        class MethodVH(val binding: ShippingItemOptionBinding) : BaseViewHolder<PaymentItem.Method>(binding.root) {

            override fun bind(view: View, item: PaymentItem.Method?, position: Int) {
                item ?: return
                // Rows that cannot be selected, such as the row heading a method's installment
                // periods, are disabled and show no radio button.
                view.isEnabled = item.isSelectable
                with(binding) {
                    textViewDelivery.text = title(item)
                    textViewSummary.text = item.promotion
                    // An empty or blank promotion hides the summary line instead of leaving a gap.
                    textViewSummary.isVisible = !item.promotion.isNullOrBlank()
                    radioButton.isVisible = item.isSelectable
                    radioButton.isChecked = item.isSelected
                }
            }

            // The title is picked in this order. A saved card gives its type followed by the card
            // number text with its last digits, and a null type is simply dropped. An installment
            // gives the period and fee rate text. Otherwise it uses the asset title, or the method
            // type when there is none.
            private fun title(item: PaymentItem.Method): String? {
                item.selectedPaymentCard?.let { card ->
                    return listOfNotNull(
                        card.cardType,
                        localizedString(R.string.checkout_payment_summary_card_number, card.last4Numbers.orEmpty())
                    ).joinToString(" ")
                }
                item.installment?.let {
                    return localizedString(R.string.ffcheckout_ff_product_cell_installments, it.period, it.feeRate)
                }
                return getAssetInfo(item.paymentMethod).title ?: item.paymentMethod.methodType
            }
        }
    }

    class TextProvider : ViewHolderProvider<PaymentItem> {

        override fun handlesItem(item: Any?) = item is PaymentItem && item !is PaymentItem.Method

        override fun createViewHolder(parent: ViewGroup): TextVH =
            TextVH(ShippingItemReminderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        class TextVH(val binding: ShippingItemReminderBinding) : BaseViewHolder<PaymentItem>(binding.root) {

            override fun bind(view: View, item: PaymentItem?, position: Int) {
                binding.textView.text = when (item) {
                    is PaymentItem.Header -> HtmlCompat.fromHtml(item.disclaimer, 0)
                    // Both ways of adding a card show the same title text.
                    PaymentItem.CardAdd, PaymentItem.ShowAdyen -> localizedString(R.string.ffcheckout_credit_card_list_title)
                    PaymentItem.Reminder -> localizedString(R.string.checkout_payment_method_selection_legal_copy, "")
                    else -> null
                }
            }
        }
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<PaymentItem>() {

        /**
         * Data-class equality compares the constructor values, which include the selected method,
         * the selected period and the selected card, so a change of selection makes the row
         * rebind.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: PaymentItem, newItem: PaymentItem) = oldItem == newItem

        override fun areItemsTheSame(oldItem: PaymentItem, newItem: PaymentItem) =
            if (oldItem is PaymentItem.Method && newItem is PaymentItem.Method) {
                // Method rows are the same item only when method, card and installment all match,
                // which keeps the installment and card rows of one method apart. Every other kind
                // matches by class alone, which holds because CardAdd, ShowAdyen and Reminder are
                // single objects.
                oldItem.paymentMethodId == newItem.paymentMethodId && oldItem.cardId == newItem.cardId &&
                    oldItem.installment == newItem.installment
            } else oldItem::class == newItem::class
    }
}
