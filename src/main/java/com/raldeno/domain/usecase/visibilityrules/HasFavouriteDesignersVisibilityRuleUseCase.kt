/*
 * Evaluates a favourite-designers visibility rule. A false rule flag fails at once; otherwise the
 * result comes from HasFavouriteDesignersUseCase, run synchronously when invoke is called.
 */
package com.raldeno.domain.usecase.visibilityrules

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domain.usecase.designers.HasFavouriteDesignersUseCase
import com.raldeno.domainmodels.visibilityRules.VisibilityRules
import io.reactivex.rxjava3.core.Single

@UseCaseComponent
class HasFavouriteDesignersVisibilityRuleUseCase(
    private val hasFavouriteDesignersUseCase: HasFavouriteDesignersUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(HasFavouriteDesignersUseCase::class.java) as? HasFavouriteDesignersUseCase)
            .also { DIFactory.checkInstance(it, HasFavouriteDesignersUseCase::class.java) }!!
) {
    operator fun invoke(visibilityRule: VisibilityRules.FavouriteDesigners): Single<Boolean> {
        // The flag short-circuits, so the designers use case is never called for a rule that does
        // not require favourites.
        if (!visibilityRule.hasFavouriteDesigners) return Single.just(false)

        return Single.just(hasFavouriteDesignersUseCase.invoke())
    }
}
