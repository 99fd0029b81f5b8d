/*
 * Adds one size variant to the bag inside viewModelScope and reports progress on addToBagResult. A
 * successful add posts Loading, then a Success with a localized message, then a bare Success one
 * second later. A failed add posts a Failure built from getATBErrorMsg. After a successful add,
 * dismissVariant is posted unless the caller opts out, and a user with a blank login name is sent
 * to login, at most once per view model instance. The checkout, selected and share streams are
 * public and are not written here.
 */
package com.raldeno.pandakit.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.bag.BagItemAddRequest
import com.raldeno.appservice.bag.BagRepository
import com.raldeno.appservice.checkout.CheckoutRequest
import com.raldeno.appservice.common.getAccountRepo
import com.raldeno.pandakit.R
import com.raldeno.pandakit.analytics.LoginOccasion
import com.raldeno.pandakit.uimodel.MerchantSizeVariant
import com.raldeno.pandakit.uimodel.getMerchantSelection
import com.raldeno.pandakit.utils.getATBErrorMsg
import com.raldeno.pandakit.utils.login
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SizeSelectedShareViewModel(private val bagRepository: BagRepository) : ViewModel() {
    /**
     * compareAndSet(true, false) lets only one add open the login screen, even when several adds
     * finish at the same time.
     */
    private var shouldPromptLogin = AtomicBoolean(true)

    val checkoutItem = MutableLiveData<Event<CheckoutRequest.Item>>()
    /** The item to buy now from the size selection: the [checkoutItem] stream. */
    val buyNowItem: LiveData<Event<CheckoutRequest.Item>> get() = checkoutItem
    val selectedVariant = MutableLiveData<Event<MerchantSizeVariant>>()
    val shareVariant = MutableLiveData<Event<MerchantSizeVariant>>()
    val dismissVariant = MutableLiveData<Event<MerchantSizeVariant>>()

    private val addToBagResultData = MutableLiveData<Event<com.raldeno.appkit.common.Result<Unit>>>()
    val addToBagResult: LiveData<Event<com.raldeno.appkit.common.Result<Unit>>> = addToBagResultData

    fun addVariantToBag(
        variant: MerchantSizeVariant,
        sendDismissEvent: Boolean = true
    ) {
        viewModelScope.launch {
            // A missing brandMerchantBid becomes an empty string, and the quantity is always the
            // string "1".
            val item = BagItemAddRequest(
                brandMerchantBid = variant.brandMerchantBid ?: "",
                variantBid = variant.variantBid,
                quantity = "1",
                merchantCode = variant.merchant.code,
                merchantName = variant.merchant.name,
                merchantSelection = variant.getMerchantSelection()
            )
            try {
                // Loading is posted before the repository call, so observers get the loading text
                // while the request runs.
                addToBagResultData.postValue(
                    Event(
                        com.raldeno.appkit.common.Result.Loading(
                            localizedString(R.string.pandakit_pdp_atb_new_animation_loading)
                        )
                    )
                )

                bagRepository.addItemToBag(item)
                // The dismiss event is sent only after addItemToBag returns without throwing, so a
                // failed add never dismisses the variant.
                if (sendDismissEvent) {
                    dismissVariant.postValue(Event(variant))
                }

                addToBagResultData.postValue(
                    Event(
                        com.raldeno.appkit.common.Result.Success(
                            data = Unit,
                            message = localizedString(R.string.pandakit_add_to_bag)
                        )
                    )
                )

                // force user to login after first ATB
                getAccountRepo().user?.let { user ->
                    if (user.loginName.isNullOrBlank() && shouldPromptLogin.compareAndSet(true, false)) {
                        Navigator.current.login(
                            showWarning = true,
                            loginOccasion = LoginOccasion.ATB
                        )
                    }
                }

                // Each add that succeeds yields two Success events: the first carries the message,
                // and the second, one second later, has none. Cancelling the scope during the
                // delay drops the second one.
                delay(1000)
                addToBagResultData.postValue(Event(com.raldeno.appkit.common.Result.Success(Unit)))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger.error("Add to bag error in PDP.", e)
                addToBagResultData.postValue(
                    Event(
                        com.raldeno.appkit.common.Result.Failure(
                            e.getATBErrorMsg()
                        )
                    )
                )
            }
        }
    }
}
