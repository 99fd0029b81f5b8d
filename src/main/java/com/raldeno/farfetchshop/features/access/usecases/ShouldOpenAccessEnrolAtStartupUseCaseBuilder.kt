/*
 * Looks up UserRepository through DIFactory on every call and returns whether onboarding should be
 * shown at the next startup.
 */
package com.raldeno.farfetchshop.features.access.usecases

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.user.UserRepository

object ShouldOpenAccessEnrolAtStartupUseCaseBuilder {

    @JvmStatic
    fun createAndExecute(): Boolean {
        val instance = DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java)
        val repository = instance as? UserRepository
        DIFactory.checkInstance(repository, UserRepository::class.java)
        return repository!!.shouldShowOnBoardingNextStartUp()
    }
}
