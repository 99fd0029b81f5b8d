/*
 * The merchant fetch starts in init, so the list begins loading as soon as the view model is
 * built. Merchants are grouped by country name, and the groups are sorted and flattened into a
 * title followed by that country's items. Results are posted bare, not wrapped in Event, so a new
 * observer gets the latest value again.
 */
package com.raldeno.accountslice.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.accountslice.models.PartnerBase
import com.raldeno.accountslice.models.PartnerItem
import com.raldeno.accountslice.models.PartnerTitle
import com.raldeno.appkit.common.CommonException
import com.raldeno.appkit.common.Result
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.merchant.MerchantService
import kotlinx.coroutines.launch

/** The partner boutiques, under a title per country. */
class PartnerViewModel(
    private val service: MerchantService = ApiClient.retrofit.create(MerchantService::class.java),
) : ViewModel() {
    private val partnerResult = MutableLiveData<Result<List<PartnerBase>>>()

    init {
        fetchMerchants()
    }

    fun getPartnerResult(): LiveData<Result<List<PartnerBase>>> = partnerResult

    fun fetchMerchants() {
        partnerResult.value = Result.Loading()
        viewModelScope.launch {
            partnerResult.value = try {
                val merchants = service.fetchMerchants()
                // For countries "Italy", "France" and none, the groups sort as "", "France",
                // "Italy"; the "" group gets no title and comes first. Items that fromMerchant
                // maps to null are dropped, but the country title stays even if all of its items
                // drop.
                Result.Success(
                    merchants.groupBy { it.address?.country?.name.orEmpty() }.toSortedMap().flatMap { (country, group) ->
                        listOfNotNull(country.takeIf { it.isNotEmpty() }?.let(::PartnerTitle)) +
                            group.mapNotNull(PartnerItem::fromMerchant)
                    },
                )
            } catch (e: Exception) {
                // A null message falls back to the message of CommonException.Generic, and the
                // exception itself is not passed on.
                Result.Failure(e.message ?: CommonException.Generic().message)
            }
        }
    }
}
