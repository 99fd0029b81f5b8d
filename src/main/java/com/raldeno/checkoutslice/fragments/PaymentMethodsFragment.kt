/*
 * Shows the checkout list of payment methods and turns taps on it into view-model calls or
 * navigation. When the view is created, the view model rebuilds its items, the adapter is attached
 * and the observers are registered. After that, every value of paymentItemsData is submitted to
 * the adapter. One-shot events open the card CVV page or pop this screen after a save. A
 * PaymentCode posted under "SELECT_PAYMENT_METHOD" by another screen selects that method.
 * Analytics calls go through the PaymentMethodsFragmentAspect singleton.
 */
package com.raldeno.checkoutslice.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.setupBackStackEntryObserver
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.utils.onItemClick
import com.raldeno.appkit.ui.views.NavToolbar
import com.raldeno.appservice.payment.PaymentCode
import com.raldeno.checkoutslice.CheckoutContentDescription
import com.raldeno.checkoutslice.R
import com.raldeno.checkoutslice.analytics.PaymentMethodsFragmentAspect
import com.raldeno.checkoutslice.databinding.FragmentPaymentMethodsBinding
import com.raldeno.checkoutslice.fragments.base.CheckoutBaseFragment
import com.raldeno.checkoutslice.models.PaymentItem
import com.raldeno.checkoutslice.models.PaymentPromotionModel
import com.raldeno.checkoutslice.models.TermsAndConditionsItem
import com.raldeno.checkoutslice.viewmodels.PaymentMethodsViewModel
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.userpolicy.PolicyType
import com.raldeno.pandakit.userpolicy.openPolicy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import org.koin.androidx.viewmodel.ext.android.viewModel

class PaymentMethodsFragment :
    CheckoutBaseFragment<FragmentPaymentMethodsBinding>() {

    val viewModel by viewModel<PaymentMethodsViewModel>()

    /**
     * Created on first use and kept for the fragment's life, so the same adapter is reattached to
     * each new RecyclerView in setupViews.
     */
    val adapter by lazy { PaymentMethodsAdapter() }

    fun trackAddCardClick() {
        PaymentMethodsFragmentAspect.aspectOf().trackAddCardClick()
    }

    fun trackTermsClick() {
        PaymentMethodsFragmentAspect.aspectOf().trackTermsClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The join point records this fragment and the incoming bundle before super.onCreate runs.
        val joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState)
        try {
            super.onCreate(savedInstanceState)
        } finally {
            // Called from finally, so the aspect is notified even when super.onCreate throws, and
            // the exception still propagates afterwards.
            PaymentMethodsFragmentAspect.aspectOf().onCreate(joinPoint)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        val binding = FragmentPaymentMethodsBinding.inflate(inflater, container, false)
        setViewBinding(binding)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including a return from the back stack, so the list
        // reflects the view model's current state.
        viewModel.rebuildPaymentItems()
        setupViews()
        observeLiveData()
    }

    fun observeLiveData() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are not stacked up when it is recreated.
        viewModel.paymentItemsData.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        // The event payload v becomes the navigation argument for the page named by
        // R.string.page_card_cvv.
        viewModel.cardCvvEvent.observe(
            viewLifecycleOwner,
            EventObserver { v -> navigator.navigate(getPageName(R.string.page_card_cvv), v) }
        )
        viewModel.saveCompletedEvent.observe(
            viewLifecycleOwner,
            EventObserver { navigator.pop() }
        )

        // Handle the payment method picked on another screen
        setupBackStackEntryObserver({ result: PaymentCode? ->
            if (result != null) {
                // A null result means nothing was picked, so the current selection stays as it is.
                viewModel.selectMethodByCode(result)
            }
        }, "SELECT_PAYMENT_METHOD")
    }

    fun setupViews() {
        setToolbarTitle(localizedString(R.string.checkout_payment_method))
        navToolbar?.apply {
            setTrailingNavItems(
                listOf(
                    NavToolbar.NavItem(
                        title = localizedString(R.string.checkout_payment_terms_and_conditions),
                        onClick = { onTermsClicked() },
                    ),
                )
            )
        }

        binding.recyclerView.apply {
            adapter = this@PaymentMethodsFragment.adapter
            onItemClick { _, position, _ ->
                val item = viewModel.paymentItemsData.value?.getOrNull(position) ?: return@onItemClick
                when (item) {
                    is PaymentItem.Method -> {
                        // Taps on non-selectable methods are dropped without changing the
                        // selection.
                        if (!item.isSelectable) return@onItemClick

                        viewModel.selectMethodAt(position)
                        // Every row is redrawn so that both the old and the new selection update.
                        this@PaymentMethodsFragment.adapter.notifyDataSetChanged()
                    }
                    is PaymentItem.CardAdd -> {
                        trackAddCardClick()
                        // Opens the bank card screen in add mode, with no method or card id.
                        this@PaymentMethodsFragment.navigator.navigate(
                            PaymentMethodsFragmentDirections.actionPaymentMethodsFragmentToBankCardFragment(true)
                        )
                    }
                    is PaymentItem.ShowAdyen -> {
                        // Adyen is switched off and then the items are rebuilt.
                        viewModel.setAdyenEnabled(false)
                        viewModel.rebuildPaymentItems()
                    }
                    else -> {
                        //ignore
                    }
                }
            }
        }
        navToolbar?.setTitleContentDes(CheckoutContentDescription.TV_PAYMENT_METHOD_TITLE.value)
        binding.root.setContentDesc(CheckoutContentDescription.PAGE_PAYMENT_METHOD.value)
    }

    private fun onTermsClicked() {
        trackTermsClick()
        // Drops terms with null or blank content: for example [blank, "A"] becomes ["A"]. A null
        // promotionTerms gives null here.
        val terms = viewModel.promotionTerms?.filter { !it.content.isNullOrBlank() }

        // When no usable promotion terms remain (null, empty or all blank), the generic
        // terms-and-conditions policy opens instead.
        if (terms.isNullOrEmpty()) {
            navigator.openPolicy(PolicyType.TERMS_AND_CONDITIONS)
        } else {
            // Pairs a header item, whose title joins the view-action string and the default terms
            // string, with the filtered promotion terms.
            val promoModel = PaymentPromotionModel(
                TermsAndConditionsItem.TermsAndConditions(
                    localizedString(R.string.checkout_payment_terms_action_view) +
                            localizedString(R.string.checkout_payment_terms_default),
                    PolicyType.TERMS_AND_CONDITIONS
                ),
                terms
            )

            // The promotion model is passed to the next screen as JSON
            val json = moshi.adapter(Any::class.java).toJson(promoModel.value)
            // The JSON string is the only argument handed to the promotion screen, packed through
            // its generated args class.
            navigator.navigate(
                R.id.paymentPromotionFragment,
                args = PaymentPromotionFragmentArgs(json).toBundle()
            )
        }
    }

    /**
     * Built once for the class, so each onCreate call only has to create the dynamic join point
     * around this static description.
     */
    companion object {
        // Join point describing onCreate, handed to the aspect after it runs
        private val onCreateStaticPart: JoinPoint.StaticPart =
            Factory("PaymentMethodsFragment.kt", PaymentMethodsFragment::class.java).let { factory ->
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "1",
                        "onCreate",
                        "com.raldeno.checkoutslice.fragments.PaymentMethodsFragment",
                        "android.os.Bundle",
                        "savedInstanceState",
                        "",
                        "void"
                    ),
                    68
                )
            }
    }
}
