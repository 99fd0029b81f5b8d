/*
 * Reports whether the user has any favourite brands stored for the current department. The
 * department comes from GetCurrentDepartmentUseCase and is turned into a Constants.Department
 * value that picks the favourites list from UserRepository. An empty list gives false.
 * Dependencies left out of the constructor come from DIFactory, and construction fails if a lookup
 * yields nothing usable.
 */
package com.raldeno.domain.usecase.designers

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.data.utils.Constants
import com.raldeno.domain.constants.DomainDepartmentType
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domain.usecase.department.GetCurrentDepartmentUseCase

@UseCaseComponent
class HasFavouriteDesignersUseCase(
    // Dependencies not supplied are resolved through DIFactory
    private val userRepository: UserRepository =
        (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
            .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
    private val getCurrentDepartmentUseCase: GetCurrentDepartmentUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetCurrentDepartmentUseCase::class.java) as? GetCurrentDepartmentUseCase)
            .also { DIFactory.checkInstance(it, GetCurrentDepartmentUseCase::class.java) }!!
) {

    operator fun invoke(): Boolean {

        // The department is resolved on every call, so switching department changes which list is
        // checked.
        return userRepository.getFavouriteBrandsList(
            when (getCurrentDepartmentUseCase()) {
                // Types without their own branch, such as BEAUTY and Unknown, reach the else and
                // check the women list.
                DomainDepartmentType.WOMEN -> Constants.Department.WOMEN
                DomainDepartmentType.MEN -> Constants.Department.MEN
                DomainDepartmentType.KIDS -> Constants.Department.KIDS
                else -> Constants.Department.WOMEN
            }
        ).isNotEmpty()
    }
}
