/*
 * Runs the sign-out side effect: it resets order state at once, sends a logout push-id update when
 * a user is still present, then zips five refresh Singles and only afterwards marks the user as
 * non-customer, clears the menu and updates all clusters. Each dependency falls back to a
 * DIFactory lookup. The work is subscribed on the io scheduler, and callers see only completion or
 * the first error.
 */
package com.raldeno.farfetchshop.sideeffects

import com.raldeno.codeguards.FeatureToggleRepository
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.CategoryTreeManager
import com.raldeno.data.repositories.menu.MenuRepository
import com.raldeno.data.repositories.orders.OrdersRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.push.UpdatePushUserIdUseCase
import com.raldeno.domain.usecase.tracking.UpdateTrackingInformationUseCase
import com.raldeno.effects.core.SideEffect
import com.raldeno.farfetchshop.helpers.SubscriptionsMigrationHelper
import com.raldeno.feature.cubes.CubesManager
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * A default argument is evaluated only when the caller omits that dependency; if the lookup yields
 * nothing of the right type, the trailing !! throws during construction.
 */
class SignOutSideEffect(
    val cubesManager: CubesManager =
        (DIFactory.factoryStrategy.getInstanceOf(CubesManager::class.java) as? CubesManager)
            .also { DIFactory.checkInstance(it, CubesManager::class.java) }!!,
    val userRepository: UserRepository =
        (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
            .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
    val ordersRepository: OrdersRepository =
        (DIFactory.factoryStrategy.getInstanceOf(OrdersRepository::class.java) as? OrdersRepository)
            .also { DIFactory.checkInstance(it, OrdersRepository::class.java) }!!,
    val featureToggleRepository: FeatureToggleRepository =
        (DIFactory.factoryStrategy.getInstanceOf(FeatureToggleRepository::class.java) as? FeatureToggleRepository)
            .also { DIFactory.checkInstance(it, FeatureToggleRepository::class.java) }!!,
    val menuRepository: MenuRepository =
        (DIFactory.factoryStrategy.getInstanceOf(MenuRepository::class.java) as? MenuRepository)
            .also { DIFactory.checkInstance(it, MenuRepository::class.java) }!!,
    val updatePushUserIdUseCase: UpdatePushUserIdUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(UpdatePushUserIdUseCase::class.java) as? UpdatePushUserIdUseCase)
            .also { DIFactory.checkInstance(it, UpdatePushUserIdUseCase::class.java) }!!,
    val updateTrackingUseeInformation: UpdateTrackingInformationUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(UpdateTrackingInformationUseCase::class.java) as? UpdateTrackingInformationUseCase)
            .also { DIFactory.checkInstance(it, UpdateTrackingInformationUseCase::class.java) }!!,
) : SideEffect("SIGN_OUT", SideEffect.BroadcastType.AFTER_AND_BEFORE_EXEC) {

    override fun execute(): Completable {
        // Runs as soon as execute is called, not when the returned Completable is subscribed.
        ordersRepository.countOfDismissedNotifyOrdersUpdates = 0
        val categoryTreeSingle = CategoryTreeManager.refresh()
        // The logout update is sent only while a user is still set; it is not part of the zip, so
        // it does not gate completion.
        if (userRepository.user != null) {
            updatePushUserIdUseCase(UpdatePushUserIdUseCase.UpdateType.LOGOUT)
        }
        // Emits true at once, so this source never delays the zip.
        val cartLoadedSingle = Single.just(Unit).map { true }
        // The migration Completable becomes a Single that emits true on completion, so it can join
        // the zip; a migration error still fails the whole chain.
        val trackingInformationSingle = SubscriptionsMigrationHelper.addSubscriptionsPosMigration()
            .toSingleDefault<Boolean>(true)
        val preferredLanguagesSingle = featureToggleRepository.refreshStartupFeatureKeysAndSaveLocal()

        // Zip waits for all five sources. If any of them errors, the combiner is skipped and none
        // of the cleanup below happens.
        return Single.zip(
            categoryTreeSingle,
            cartLoadedSingle,
            trackingInformationSingle,
            preferredLanguagesSingle,
            updateTrackingUseeInformation("global"),
        )
            { _, _, _, _, _ ->
                userRepository.setCustomer(false)

                menuRepository.clearManager()

                cubesManager.updateAllClusters()

                // This value is dropped by ignoreElement; only success or failure reaches the
                // caller.
                true
            }
            .subscribeOn(Schedulers.io())
            .ignoreElement()
    }
}
