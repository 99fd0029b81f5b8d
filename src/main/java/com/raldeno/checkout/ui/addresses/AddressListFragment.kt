/*
 * Shows the saved addresses as swipeable radio cards so one can be saved as the default shipping
 * or billing address. onViewCreated reads the arguments, bumps a persisted visit counter and sets
 * the title. onEnterAnimFinished then rebuilds the cards from UserRepository and wires edit,
 * delete, tracking and save to dataSource. Each card sits in an FFbSwipeView tagged with its
 * address id, which lets save map the checked position back to an address. Delete and default
 * updates run as disposables, and the dialog listeners route the user's choices back here.
 */
package com.raldeno.checkout.ui.addresses

import android.animation.LayoutTransition
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.raldeno.branding.FFbSwipeView
import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.branding.ds.action.DSButtonSecondary
import com.raldeno.checkout.R
import com.raldeno.checkout.data.repositories.user.UserRepository
import com.raldeno.checkout.domain.services.CheckoutServiceFactory
import com.raldeno.checkout.domain.services.contracts.SystemDialogsService
import com.raldeno.checkout.ui.base.BaseCheckoutCallback
import com.raldeno.checkout.ui.base.BaseCheckoutFragment
import com.raldeno.checkout.ui.views.radio.FFCheckoutRadioCard
import com.raldeno.checkout.ui.views.radio.FFCheckoutSwipeViewGroup
import com.raldeno.checkout.utils.FFPersistenceHelper
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.sdk.models.addresses.FlatAddressDTO

class AddressListFragment : BaseCheckoutFragment<AddressListPresenter>(), BaseCheckoutCallback,
    FFCheckoutSwipeViewGroup.RadioCardsGroupListener {

    private var selectedAddress: FlatAddressDTO? = null
    private var syncDefaultAddresses: Boolean = false
    private var isShippingAddress: Boolean = false
    /**
     * Set in onViewCreated when the persisted counter is below 2, and read in onEnterAnimFinished
     * to play the hint on the first card.
     */
    private var showSwipeAnimation: Boolean = false

    /**
     * Resolved once, when the fragment is constructed; the non-null assertion throws if the lookup
     * or the safe cast yields null.
     */
    private val systemDialogsService: SystemDialogsService = CheckoutServiceFactory.let { factory ->
        val service = factory.factoryStrategy.getInstanceOf(SystemDialogsService::class.java) as? SystemDialogsService
        factory.checkInstance(service, SystemDialogsService::class.java)
        service!!
    }

    /**
     * Bound in onViewCreated, so touching these views earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cardsGroup: FFCheckoutSwipeViewGroup
    lateinit var bottomContainer: RelativeLayout
    lateinit var addNewAddressButton: DSButtonSecondary
    lateinit var addressListSaveAndContinue: DSButtonPrimary

    public override fun registerToEventBus(): Boolean = false

    public override fun getResourceLayout(): Int = R.layout.checkout_address_list_fragment

    override fun onActivityCheckoutOrderReady() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardsGroup = requireView().findViewById(R.id.cardsGroup)
        bottomContainer = requireView().findViewById(R.id.bottomContainer)
        addNewAddressButton = requireView().findViewById(R.id.addNewAddressButton)
        addressListSaveAndContinue = requireView().findViewById(R.id.addressListSaveAndContinue)

        // The swipe hint is only played during the first two visits
        val shownCount: Int = FFPersistenceHelper.getFromPersistence(
            context, "persistence:checkout:show_initial_swipe_animation_address", Int::class.java, 0
        )
        // The counter reads 0 on the first visit and 1 on the second, so the hint plays twice;
        // from the third visit on it reads 2 or more and is skipped.
        if (shownCount < 2) {
            showSwipeAnimation = true
        }
        // The counter keeps growing on every visit, for example from 0 to 1 on the first visit and
        // from 5 to 6 on the sixth.
        val newCount: Int = FFPersistenceHelper.getFromPersistence(
            context, "persistence:checkout:show_initial_swipe_animation_address", Int::class.java, 0
        ) + 1
        FFPersistenceHelper.saveToPersistence(
            context, "persistence:checkout:show_initial_swipe_animation_address", newCount
        )

        showMainLoading(true)
        // A missing argument gives null, but a stored value of another type throws
        // ClassCastException.
        selectedAddress = arguments?.getSerializable("SELECTED_ADDRESS") as FlatAddressDTO?
        isShippingAddress = arguments?.getBoolean("IS_SHIPPING_ADDRESS", false) ?: false
        mCheckoutToolbar.setTitle(
            if (isShippingAddress) getString(R.string.ffcheckout_select_shipping_address)
            else getString(R.string.ffcheckout_select_billing_address)
        )
    }

    override fun onEnterAnimFinished() {
        showMainLoading(true)
        // Transitions are off while the list is rebuilt, so clearing and re-adding cards does not
        // animate.
        cardsGroup.layoutTransition = null
        // Cleared first so that entering again does not duplicate the cards.
        cardsGroup.removeAllViews()
        dataSource.trackIsShippingList(isShippingAddress)
        val addresses = UserRepository.getInstance().addressesBook.addresses
        // With a null address book no cards are added, but tracking and the buttons below are
        // still wired.
        if (addresses != null) {
            cardsGroup.setOnCheckedChangeListener(this)
            for (address in addresses) {
                val addressCard = FFCheckoutRadioCard(context)
                addressCard.setAddress(address)
                addressCard.setEditClickListener { dataSource.onEditAddressClick(address) }
                // The current default address goes on top and starts checked
                if (dataSource.isDefaultShippingAddress(address!!) && isShippingAddress) {
                    addRadioCard(addressCard, 0, address)
                    cardsGroup.check(addressCard.radioButtonId)
                    continue
                }
                // Billing mirror of the shipping branch, checking the default billing address
                // instead.
                if (dataSource.isDefaultBillingAddress(address) && !isShippingAddress) {
                    addRadioCard(addressCard, 0, address)
                    cardsGroup.check(addressCard.radioButtonId)
                    continue
                }
                addRadioCard(addressCard, null, address)
            }
        }
        dataSource.trackSelectedAddresses(cardsGroup.toBooleanArray())
        addNewAddressButton.setOnClickListener { dataSource.onAddNewAddressClick(isShippingAddress) }
        dataSource.setSnackBarAnchorView(addressListSaveAndContinue)
        addressListSaveAndContinue.setOnClickListener {
            // indexOfFirst gives -1 when no card is checked, so the tap does nothing. The position
            // is then used as a child index, which relies on the array following the group's child
            // order.
            val checkedIndex = cardsGroup.toBooleanArray().indexOfFirst { it }
            if (checkedIndex >= 0) {
                val addressId = cardsGroup.getChildAt(checkedIndex)?.tag
                UserRepository.getInstance().addressesBook.addresses
                    ?.firstOrNull { it?.id == addressId }
                    ?.let { updateDefaultAddress(it, isShippingAddress, !isShippingAddress) }
            }
        }
        dataSource.trackOrderId()
        // Turned back on so that later removals, such as after a delete, animate.
        cardsGroup.layoutTransition = LayoutTransition()
        if (showSwipeAnimation) {
            // Posted to a later main-thread message instead of running mid-rebuild; the safe cast
            // skips the hint when the list is empty.
            Handler().post { (cardsGroup.getChildAt(0) as? FFbSwipeView)?.animateSwipeHint() }
        }
        super.onEnterAnimFinished()
        showMainLoading(false)
    }

    /**
     * A null resetPosition appends the card, and any other value inserts it at that index. Tapping
     * the swipe view clicks the card, and the tag holds the id that the save button looks up.
     */
    private fun addRadioCard(addressCard: FFCheckoutRadioCard, resetPosition: Int?, address: FlatAddressDTO) {
        val context = requireContext()
        val swipeView = FFbSwipeView(context, addressCard, true, false) { addressCard.performClick() }
        swipeView.tag = address.id
        swipeView.setupPrimaryAction(
            requireContext().getString(R.string.ffcheckout_delete),
            ContextCompat.getColor(requireContext(), com.raldeno.branding.R.color.text3),
            ContextCompat.getColor(requireContext(), com.raldeno.branding.R.color.error1),
            ContextCompat.getColor(requireContext(), com.raldeno.branding.R.color.error1)
        ) {
            // The listener either calls deleteAddress or snaps the swipe view back.
            systemDialogsService.showDeleteAddressDialog(
                requireContext(), DeleteAddressDialogListener(this, address, swipeView)
            )
        }
        if (resetPosition != null) {
            cardsGroup.addView(swipeView, resetPosition)
            return
        }
        cardsGroup.addView(swipeView)
    }

    /**
     * On success the card is removed and the selection is tracked again; on failure the swipe view
     * is reset so the card is usable again.
     */
    internal fun deleteAddress(address: FlatAddressDTO, swipeView: FFbSwipeView) {
        addDisposable(
            dataSource.deleteAddress(address).uiSubscribe(
                {
                    cardsGroup.removeView(swipeView)
                    dataSource.trackSelectedAddresses(cardsGroup.toBooleanArray())
                },
                { swipeView.resetView() },
                ::showMainLoading
            )
        )
    }

    override fun onCheckedChanged(group: FFCheckoutSwipeViewGroup?, checkedId: Int) {
        dataSource.trackSelectedAddresses(cardsGroup.toBooleanArray())
    }

    override fun onRadioGroupTapIndex(index: Int) {
        dataSource.trackTapAddress(index)
    }

    /**
     * Success pops the back stack; failure shows an error dialog whose buttons finish the
     * activity.
     */
    private fun updateDefaultAddress(address: FlatAddressDTO, setAsShipping: Boolean, setAsBilling: Boolean) {
        dataSource.setSnackBarAnchorView(addressListSaveAndContinue)
        addDisposable(
            dataSource.updateDefaultAddress(address, setAsShipping, setAsBilling, syncDefaultAddresses).uiSubscribe(
                { parentFragmentManager.popBackStack() },
                {
                    systemDialogsService.showGenericErrorDialog(
                        requireContext(), UpdateDefaultAddressDialogListener(this)
                    )
                },
                ::showMainLoading
            )
        )
    }

    companion object {
        const val TAG = "AddressList"

        /**
         * Builds the fragment with no arguments, so it opens in billing mode with no selected
         * address.
         */
        @JvmStatic
        fun newInstance(): AddressListFragment = AddressListFragment()

        @JvmStatic
        fun newInstance(address: FlatAddressDTO?, isShippingAddress: Boolean): AddressListFragment {
            val fragment = AddressListFragment()
            val bundle = Bundle()
            bundle.putSerializable("SELECTED_ADDRESS", address)
            bundle.putBoolean("IS_SHIPPING_ADDRESS", isShippingAddress)
            fragment.arguments = bundle
            return fragment
        }
    }
}
