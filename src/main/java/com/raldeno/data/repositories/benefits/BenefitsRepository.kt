/*
 * Contract for holding the user's benefits, looking them up by code, refreshing them from the
 * backend and exposing them as a code string.
 */
package com.raldeno.data.repositories.benefits

import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.data.model.benefits.Benefits
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

@RepositoryComponent
interface BenefitsRepository {

    fun clear()

    val benefits: List<Benefits>?

    fun findBenefitByCode(code: String?): Benefits?

    fun hasBenefitActive(benefit: String?): Boolean

    /**
     * Checks the given list instead of the held one; a null code always gives false.
     */
    fun hasBenefitActive(benefit: String?, benefits: List<Benefits>?): Boolean

    fun setUserBenefits(userBenefits: List<Benefits>?)

    fun checkBenefitAfterActivationCampaign(userId: Long?, expectedBenefit: String?): Completable

    fun loadBenefits(userId: Long): Single<List<Benefits>>

    /**
     * The held benefits grouped by benefit type; benefits without a type go under "".
     */
    fun requestBenefitCategories(): Single<Map<String, List<Benefits>>>

    val userBenefitsString: String

    /**
     * Value the retry timer reached during the latest activation check, in milliseconds.
     */
    val retryBenefitsMaxDuration: Long
}
