/*
 * Fetches the dynamic highlight for the current department and removes items whose visibility
 * rules mark them hidden. invoke maps the department to a Constants.Department value, asks the
 * repository for a Single of Result, and flatMaps that into processDynamicHighlight. That method
 * checks each item's rules through VisibilityRulesUseCaseHandler and rebuilds the highlight from
 * the visible items only. A missing highlight becomes a failure Result instead of an error signal,
 * so subscribers must inspect the Result.
 */
package com.raldeno.domain.usecase.dynamichighlights

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.dynamicHighlight.DynamicHighlightRepository
import com.raldeno.data.requests.CoreMediaContentRequest
import com.raldeno.data.utils.Constants
import com.raldeno.domain.constants.DomainDepartmentType
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domain.usecase.department.GetCurrentDepartmentUseCase
import com.raldeno.domain.usecase.visibilityrules.VisibilityRulesUseCaseHandler
import com.raldeno.domainmodels.dynamicHightlights.DynamicHighlight
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlin.Result

@UseCaseComponent
class GetDynamicHighlightByDepartmentUseCase(
    // Dependencies not supplied are resolved through DIFactory
    private val dynamicHighlightRepository: DynamicHighlightRepository =
        (DIFactory.factoryStrategy.getInstanceOf(DynamicHighlightRepository::class.java) as? DynamicHighlightRepository)
            .also { DIFactory.checkInstance(it, DynamicHighlightRepository::class.java) }!!,
    private val visibilityRulesUseCaseHandler: VisibilityRulesUseCaseHandler =
        (DIFactory.factoryStrategy.getInstanceOf(VisibilityRulesUseCaseHandler::class.java) as? VisibilityRulesUseCaseHandler)
            .also { DIFactory.checkInstance(it, VisibilityRulesUseCaseHandler::class.java) }!!,
    private val getCurrentDepartmentUseCase: GetCurrentDepartmentUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetCurrentDepartmentUseCase::class.java) as? GetCurrentDepartmentUseCase)
            .also { DIFactory.checkInstance(it, GetCurrentDepartmentUseCase::class.java) }!!
) {

    // concatMapSingle waits for each rule check before starting the next, so the kept items stay
    // in their original order. For example, items A, B, C with visibility true, false, true give a
    // copy holding A and C. An empty item list gives a success with no items. An error from the
    // visibility handler ends the Single with an error, not a failure Result.
    private fun processDynamicHighlight(dynamicHighlightResult: Result<DynamicHighlight?>): Single<Result<DynamicHighlight>> {
        // getOrNull is null both for a failure and for a success holding null, so both take the
        // failure branch, and the repository's own exception is not passed on.
        return dynamicHighlightResult.getOrNull()?.let { highlight ->
            Observable.fromIterable(highlight.items)
                .concatMapSingle { item ->
                    visibilityRulesUseCaseHandler(item.visibilityRules)
                        .map { isVisible -> item to isVisible }
                }
                .filter { (_, isVisible) -> isVisible }
                .map { (item, _) -> item }
                .toList()
                .map { filteredItems ->
                    Result.success(highlight.copy(items = filteredItems))
                }
        } ?: Single.just(Result.failure(Throwable("No dynamic highlights found")))
    }

    // The when has no else, so it must list every DomainDepartmentType; adding a type needs a
    // branch here. Unknown is served the women highlight.
    operator fun invoke(coreMediaContentRequest: CoreMediaContentRequest): Single<Result<DynamicHighlight>> {
        return dynamicHighlightRepository.getDynamicHighlightsByDepartment(
            coreMediaContentRequest = coreMediaContentRequest,
            department = when (getCurrentDepartmentUseCase()) {
                DomainDepartmentType.WOMEN -> Constants.Department.WOMEN
                DomainDepartmentType.MEN -> Constants.Department.MEN
                DomainDepartmentType.KIDS -> Constants.Department.KIDS
                DomainDepartmentType.BEAUTY -> Constants.Department.BEAUTY
                DomainDepartmentType.Unknown -> Constants.Department.WOMEN
            }
        ).flatMap { dynamicHighlightResult ->
            processDynamicHighlight(dynamicHighlightResult)
        }
    }
}
