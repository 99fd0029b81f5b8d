/*
 * Activates a sales campaign for the current user: the user's id and the query string go to the
 * sales repository, and the returned Completable runs on the IO scheduler, is observed on the
 * Android main thread and reports no errors to the subscriber.
 */
package com.raldeno.domain.usecase.activationCode

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.sales.SalesRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.SimpleUseCase

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

class ActivateCampaignUseCase(
    val salesRepository: SalesRepository = DIFactory.run {
        /**
         * as? turns an instance of the wrong type into null, so a mismatch reaches checkInstance
         * and the !! below instead of raising a ClassCastException.
         */
        val instance = factoryStrategy.getInstanceOf(SalesRepository::class.java) as? SalesRepository
        checkInstance(instance, SalesRepository::class.java)
        instance!!
    },
    val userRepository: UserRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository
        checkInstance(instance, UserRepository::class.java)
        instance!!
    }
) : SimpleUseCase<String, Completable>() {

    // requireUser() runs when execute is called, so a failure there is thrown directly;
    // onErrorComplete turns every error from the returned Completable into plain completion.
    override fun execute(query: String): Completable {
        return salesRepository.activateSalesCampaign(
            userRepository.requireUser().id,
            query,
            true
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorComplete { true }
    }
}
