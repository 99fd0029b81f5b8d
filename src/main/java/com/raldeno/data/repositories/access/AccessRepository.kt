/*
 * Declares the access-program data contract. Enrolment, spend levels and content lookups are
 * returned as lazy RxJava types that do nothing until subscribed. Bundled currencies and the
 * onboarding preference are instead read or written as plain calls on the caller's thread. Each
 * content lookup takes a ContentSearchRequest and yields a Single of one typed DTO.
 */
package com.raldeno.data.repositories.access

import com.raldeno.access.models.AccessCurrenciesModelList
import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemsListDTO
import com.raldeno.contentapi.models.bwcontents.AccessRewardsDTO
import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO
import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.data.requests.ContentSearchRequest
import com.raldeno.marketingapi.models.recommendations.spendlevels.CustomerSpendLevelProgramDTO
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

@RepositoryComponent
interface AccessRepository {
    fun enrollAccessProgram(userId: Long): Completable
    /**
     * Typed as an Observable rather than a Single, so callers must allow for more than one
     * emission per subscription.
     */
    fun getCustomerSpendLevels(
        id: Long,
        currencyCode: String
    ): Observable<CustomerSpendLevelProgramDTO>

    fun getAccessRewardsByTiers(request: ContentSearchRequest): Single<AccessRewardsDTO>
    fun getAccessLoyaltyItems(request: ContentSearchRequest): Single<AccessLoyaltyItemsListDTO>

    /** Tier thresholds per currency, read from the bundled access currencies JSON. Blocking. */
    fun getAccessCurrencies(): AccessCurrenciesModelList

    fun getTermsAndConditions(request: ContentSearchRequest): Single<TermsAndConditionsDTO>

    /**
     * Returns nothing, so a caller gets no signal of when or whether the tier was stored.
     */
    fun saveAccessOnBoardingOpenedOnPreferencesLegacy(tier: String)

    fun getAccessOnBoardingOpenedOnPreferencesLegacy(): String
}
