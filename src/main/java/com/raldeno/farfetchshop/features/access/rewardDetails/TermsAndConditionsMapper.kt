/*
 * Fetches terms and conditions for an incoming integer. apply builds the request through the
 * presenter's createTermsAndConditionsRequest from that integer and the code fixed at
 * construction, then returns the repository's Single unchanged.
 */
package com.raldeno.farfetchshop.features.access.rewardDetails

import com.raldeno.contentapi.api.interfaces.SearchContentAPI
import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal class TermsAndConditionsMapper(
    private val presenter: AccessRewardDetailsPresenter,
    private val code: SearchContentAPI.Code
) : Function<Int, Single<TermsAndConditionsDTO>> {
    override fun apply(t: Int): Single<TermsAndConditionsDTO> {
        return presenter.accessRepository.getTermsAndConditions(
            presenter.createTermsAndConditionsRequest(t, code)
        )
    }
}
