/*
 * Lists the payment terms passed in as JSON. The general terms come first and open their policy
 * page when tapped, followed by each promotion's title and text. The params argument is parsed
 * once, on first use, into the entries built by PaymentPromotionModel.items. The same list feeds
 * both the adapter and the click handler, so positions line up. The page reuses the payment
 * methods layout for its RecyclerView and the reminder row for each entry.
 */
package com.raldeno.checkoutslice.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.utils.onItemClick
import com.raldeno.checkoutslice.R
import com.raldeno.checkoutslice.databinding.FragmentPaymentMethodsBinding
import com.raldeno.checkoutslice.databinding.ShippingItemReminderBinding
import com.raldeno.checkoutslice.fragments.base.CheckoutBaseFragment
import com.raldeno.checkoutslice.models.PaymentPromotionModel
import com.raldeno.checkoutslice.models.TermsAndConditionsItem
import com.raldeno.pandakit.userpolicy.openPolicy

/** The payment terms: the general terms, opened as a policy page on tap, then each promotion's own terms. */
class PaymentPromotionFragment : CheckoutBaseFragment<FragmentPaymentMethodsBinding>() {

    private val args: PaymentPromotionFragmentArgs by navArgs()

    /**
     * The JSON is read as a generic value. Anything that is not an object gives an empty list, and
     * so an empty page.
     */
    private val items by lazy {
        (moshi.adapter(Any::class.java).fromJson(args.params) as? Map<*, *>)
            ?.let { PaymentPromotionModel.items(it) }.orEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setViewBinding(FragmentPaymentMethodsBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(localizedString(R.string.checkout_payment_terms_and_conditions))
        binding.recyclerView.adapter = TermsAdapter(items)
        // Only the general terms entry reacts to taps; promotion rows and positions outside the
        // list do nothing.
        binding.recyclerView.onItemClick { _, position, _ ->
            (items.getOrNull(position) as? TermsAndConditionsItem.TermsAndConditions)
                ?.let { navigator.openPolicy(it.policyType) }
        }
    }

    private class TermsAdapter(private val items: List<TermsAndConditionsItem>) :
        RecyclerView.Adapter<TermsAdapter.TermVH>() {

        class TermVH(val binding: ShippingItemReminderBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            TermVH(ShippingItemReminderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: TermVH, position: Int) {
            // A promotion is rendered as HTML, with the title in bold and joined to the content by
            // a line break, so title A and content B give <b>A</b><br/>B. A missing part is left
            // out, together with its break.
            holder.binding.textView.text = when (val item = items[position]) {
                is TermsAndConditionsItem.TermsAndConditions -> item.title
                is TermsAndConditionsItem.Promotion ->
                    HtmlCompat.fromHtml(listOfNotNull(item.title?.let { "<b>$it</b>" }, item.content).joinToString("<br/>"), 0)
            }
        }
    }
}
