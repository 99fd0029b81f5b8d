/*
 * Runs the post-sign-in refresh as a SIGN_IN side effect, broadcast both before and after
 * execution. execute builds seven independent Singles: category tree refresh, push user id update,
 * subscription migration, startup feature keys, first page of orders, tracking information and the
 * should-track flag. It zips them, so the menu reset, auth-promotion cooldown reset and cube
 * cluster update run only after every source succeeds. The chain subscribes on the IO scheduler,
 * result values are discarded, and errors are handed to ErrorUtils.throwNonFatal on their way to
 * the subscriber.
 */
package com.raldeno.farfetchshop.sideeffects

import com.raldeno.codeguards.FeatureToggleRepository
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.CategoryTreeManager
import com.raldeno.data.repositories.menu.MenuRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.push.UpdatePushUserIdUseCase
import com.raldeno.domain.usecase.tracking.SetShouldTrackUseCase
import com.raldeno.domain.usecase.tracking.UpdateTrackingInformationUseCase
import com.raldeno.effects.core.SideEffect
import com.raldeno.farfetchshop.helpers.PromoteAuthHelper
import com.raldeno.farfetchshop.helpers.SubscriptionsMigrationHelper
import com.raldeno.farfetchshop.managers.OrdersManager
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.raldeno.feature.cubes.CubesManager
import com.raldeno.sdk.models.Page
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function7
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Every dependency defaults to a DIFactory lookup, and `!!` throws during construction if the
 * lookup yields nothing; callers may pass their own instances instead.
 */
class SignInSideEffect(
    private val cubesManager: CubesManager =
        (DIFactory.factoryStrategy.getInstanceOf(CubesManager::class.java) as? CubesManager)
            .also { DIFactory.checkInstance(it, CubesManager::class.java) }!!,
    private val userRepository: UserRepository =
        (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
            .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
    private val featureToggleRepository: FeatureToggleRepository =
        (DIFactory.factoryStrategy.getInstanceOf(FeatureToggleRepository::class.java) as? FeatureToggleRepository)
            .also { DIFactory.checkInstance(it, FeatureToggleRepository::class.java) }!!,
    private val menuRepository: MenuRepository =
        (DIFactory.factoryStrategy.getInstanceOf(MenuRepository::class.java) as? MenuRepository)
            .also { DIFactory.checkInstance(it, MenuRepository::class.java) }!!,
    private val updatePushUserIdUseCase: UpdatePushUserIdUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(UpdatePushUserIdUseCase::class.java) as? UpdatePushUserIdUseCase)
            .also { DIFactory.checkInstance(it, UpdatePushUserIdUseCase::class.java) }!!,
    private val updateTrackingUseeInformation: UpdateTrackingInformationUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(UpdateTrackingInformationUseCase::class.java) as? UpdateTrackingInformationUseCase)
            .also { DIFactory.checkInstance(it, UpdateTrackingInformationUseCase::class.java) }!!,
    private val setShouldTrackUseCase: SetShouldTrackUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(SetShouldTrackUseCase::class.java) as? SetShouldTrackUseCase)
            .also { DIFactory.checkInstance(it, SetShouldTrackUseCase::class.java) }!!
): SideEffect("SIGN_IN", SideEffect.BroadcastType.AFTER_AND_BEFORE_EXEC) {
    override fun execute(): Completable {
        val refreshCategoryTree = CategoryTreeManager.refresh()

        // updatePushUserIdUseCase runs immediately while execute assembles the chain, not when the
        // zip is subscribed. The resulting Single only reports whether a user was present.
        val updatePushUserSingle =  if (userRepository.user != null) {
            updatePushUserIdUseCase()
            Single.just(true)
        } else {
            Single.just(false)
        }

        // The migration Completable is turned into a Single emitting true so it can take part in
        // the zip.
        val addSubscriptionsPosMigrationSingle =  SubscriptionsMigrationHelper.addSubscriptionsPosMigration().toSingleDefault(true)
        val refreshStartupFeatureKeysSingle = featureToggleRepository.refreshStartupFeatureKeysAndSaveLocal()

        // requireUser() is called during assembly, before any source runs, and page 1 with 10
        // items is requested. An empty result or an error becomes an empty Page, so this source
        // does not fail the zip.
        val getOrdersSingle = OrdersManager.getInstance()
            .getUserOrders(userRepository.requireUser().id, 1, 10, null)
            .single(Page())
            .onErrorReturn { Page() }

        val updateTrackingInformationSingle = updateTrackingUseeInformation("global")

        // fromCallable defers setShouldTrackUseCase until subscription, unlike the push user
        // update above.
        val setShouldTrackSingle =  Single.fromCallable {
            setShouldTrackUseCase.invoke()
        }

        // zip subscribes to all seven sources and emits once each has produced a value; an error
        // from any source disposes the rest and skips the combiner.
        return Single.zip(
                refreshCategoryTree,
                updatePushUserSingle,
                addSubscriptionsPosMigrationSingle,
                refreshStartupFeatureKeysSingle,
                getOrdersSingle,
                updateTrackingInformationSingle,
                setShouldTrackSingle,
                Function7 {
                    // The seven results are ignored, and the combiner only runs the follow-up
                    // steps in this order. The value of updateAllClusters becomes the zip output,
                    // which ignoreElement then drops.
                    _, _, _, _, _, _, _ ->

                    menuRepository.clearManager()
                    PromoteAuthHelper().resetCooldownPeriods()
                    cubesManager.updateAllClusters()
                }
            )
            .subscribeOn(Schedulers.io())
            .doOnError { ErrorUtils.throwNonFatal(it) }
            .ignoreElement()
    }
}
