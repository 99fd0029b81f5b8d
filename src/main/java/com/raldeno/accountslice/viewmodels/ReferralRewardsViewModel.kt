/*
 * fetchPromoCodes loads the rewards once, splits them by isAvailable into two LiveData keyed by
 * PromoCodeType, and maps each to a UI model whose colors reflect availability. As a
 * PromoCodeItemAction it receives list taps through showTermsAndConditions, which emits the
 * promotion's terms as an event. fetchResult reports loading and outcome apart from the lists.
 */
package com.raldeno.accountslice.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.accountslice.R
import com.raldeno.accountslice.adapters.PromoCodeItemAction
import com.raldeno.accountslice.adapters.PromoCodeType
import com.raldeno.accountslice.models.ReferralPromoCodeUIModel
import com.raldeno.accountslice.repos.ReferralReward
import com.raldeno.accountslice.repos.ReferralRewardsRepository
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.localizedString
import kotlinx.coroutines.launch

/** The referral reward promo codes, split into available and unavailable ones, and their terms. */
class ReferralRewardsViewModel(
    private val repository: ReferralRewardsRepository = ReferralRewardsRepository(),
) : ViewModel(), PromoCodeItemAction {

    private val _fetchResult = MutableLiveData<Result<Unit>>()
    val fetchResult: LiveData<Result<Unit>> = _fetchResult

    /**
     * One list per PromoCodeType value; each stays null until the first success, and a failed
     * fetch leaves earlier lists in place.
     */
    private val codes = PromoCodeType.values().associateWith { MutableLiveData<List<ReferralPromoCodeUIModel>?>() }

    private val _termsAndConditionsEvent = MutableLiveData<Event<String>>()
    val termsAndConditionsEvent: LiveData<Event<String>> = _termsAndConditionsEvent

    fun promoCodes(type: PromoCodeType): LiveData<List<ReferralPromoCodeUIModel>?> = codes.getValue(type)

    fun fetchPromoCodes() {
        _fetchResult.value = Result.Loading()
        viewModelScope.launch {
            runCatching { repository.fetchRewards() }
                .onSuccess { rewards ->
                    val (available, unavailable) = rewards.partition { it.isAvailable }
                    // The lists are set before Success, so observers of fetchResult already find
                    // them filled.
                    codes.getValue(PromoCodeType.AVAILABLE).value = available.map { it.toUIModel(true) }
                    codes.getValue(PromoCodeType.UNAVAILABLE).value = unavailable.map { it.toUIModel(false) }
                    _fetchResult.value = Result.Success(Unit)
                }
                .onFailure { _fetchResult.value = Result.Failure(it.message, it) }
        }
    }

    override fun showTermsAndConditions(promotionId: String) {
        viewModelScope.launch {
            // Blank terms emit nothing.
            repository.fetchTerms(promotionId).takeIf { it.isNotBlank() }?.let {
                _termsAndConditionsEvent.value = Event(it)
            }
        }
    }

    private fun ReferralReward.toUIModel(isAvailable: Boolean): ReferralPromoCodeUIModel {
        // Title and text share one color: text1 when available, text2 when not.
        val color = colorInt(if (isAvailable) R.color.text1 else R.color.text2)
        val linkText = localizedString(R.string.account_referral_rewards_title_button_terms)
        // ruleText is the description, then a space, then the link text; a null description leaves
        // just the link text.
        return ReferralPromoCodeUIModel(
            id = id,
            title = title,
            titleColor = color,
            textColor = color,
            promoCode = code,
            validDate = validDate,
            ruleText = listOfNotNull(description, linkText).joinToString(" "),
            linkText = linkText,
            promotionId = promotionId,
            discountValue = discountValue,
            discountSymbol = discountSymbol,
        )
    }
}
