/*
 * Signs a user in with a one-time code and then rebuilds the signed-in state on top of the user
 * that was active before. Sign-in, user reload, benefits load and the merge of the earlier user
 * run in strict sequence through flatMap chains. After that, the bag refresh, wishlist reload and
 * sales campaign activation are merged to run together. The pre-sign-in user is read once up front
 * and shared by the merge step and the error handler, which writes it back if any step fails.
 */
package com.raldeno.farfetchshop.usecases.authentication

import com.raldeno.access.repository.AccessTiers
import com.raldeno.auth.Authentication
import com.raldeno.auth.params.AuthParameters
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.WishlistManager
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.data.repositories.access.AccessRepository
import com.raldeno.data.repositories.auth.AuthRepository
import com.raldeno.data.repositories.bag.BagRepository
import com.raldeno.data.repositories.benefits.BenefitsRepository
import com.raldeno.data.repositories.sales.SalesRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.subscriptions.SubscriptionsUseCase
import com.raldeno.domainmodels.user.User
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Each default takes an instance from the DI factory, checks it and forces it non-null, so
 * construction throws if a dependency is missing or has the wrong type.
 */
class LoginUserOTPUseCase(
    private val authRepository: AuthRepository = (DIFactory.factoryStrategy.getInstanceOf(AuthRepository::class.java) as? AuthRepository)
        .also { DIFactory.checkInstance(it, AuthRepository::class.java) }!!,
    private val userRepository: UserRepository = (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
        .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
    private val accessTiers: AccessTiers = (DIFactory.factoryStrategy.getInstanceOf(AccessTiers::class.java) as? AccessTiers)
        .also { DIFactory.checkInstance(it, AccessTiers::class.java) }!!,
    private val benefitsRepository: BenefitsRepository = (DIFactory.factoryStrategy.getInstanceOf(BenefitsRepository::class.java) as? BenefitsRepository)
        .also { DIFactory.checkInstance(it, BenefitsRepository::class.java) }!!,
    private val bagRepository: BagRepository = (DIFactory.factoryStrategy.getInstanceOf(BagRepository::class.java) as? BagRepository)
        .also { DIFactory.checkInstance(it, BagRepository::class.java) }!!,
    private val salesRepository: SalesRepository = (DIFactory.factoryStrategy.getInstanceOf(SalesRepository::class.java) as? SalesRepository)
        .also { DIFactory.checkInstance(it, SalesRepository::class.java) }!!,
    private val wishlistManager: WishlistManager = (DIFactory.factoryStrategy.getInstanceOf(WishlistManager::class.java) as? WishlistManager)
        .also { DIFactory.checkInstance(it, WishlistManager::class.java) }!!,
    private val authenticationRepository: Authentication = (DIFactory.factoryStrategy.getInstanceOf(Authentication::class.java) as? Authentication)
        .also { DIFactory.checkInstance(it, Authentication::class.java) }!!,
    private val accessRepository: AccessRepository = (DIFactory.factoryStrategy.getInstanceOf(AccessRepository::class.java) as? AccessRepository)
        .also { DIFactory.checkInstance(it, AccessRepository::class.java) }!!,
    private val subscriptionsUseCase: SubscriptionsUseCase = SubscriptionsUseCase()
) {

    // Returns a cold Completable, so nothing in the chain runs until subscription; only the
    // requireUser read happens at call time. The subscribe flag reaches only mergeUserInfo.
    operator fun invoke(params: AuthParameters, subscribe: Boolean): Completable {
        // Read before sign-in so the earlier user can be merged into the account and restored on
        // failure.
        val anonymousUser = userRepository.requireUser()

        return authRepository.signInOTP(params)
            .flatMapCompletable {
                // Starts only once signInOTP emits, and ignores its value. The reloaded user's id
                // drives the benefits load, and those benefits are copied into accessTiers as a
                // mutable list before merging begins.
                userRepository.loadUser(true)
                    .flatMap { user ->
                        Completable.complete()
                            .andThen(
                                benefitsRepository.loadBenefits(user.id)
                                    .doOnSuccess { benefits ->
                                        accessTiers.benefits = benefits.toMutableList()
                                    }
                            )
                    }
                    .flatMapCompletable {
                        // A bag refresh error is swallowed here, while a wishlist or sales failure
                        // fails the whole Completable and triggers the restore below.
                        userRepository.mergeUserInfo(anonymousUser, subscribe)
                            .andThen(
                                userRepository.requireUser().let { user ->
                                    bagRepository.requestBagRefresh(true, false).onErrorComplete()
                                        .mergeWith(wishlistManager.clearAndReloadWishlist(user.wishlistId))
                                        .mergeWith(salesRepository.activateAllSalesCampaigns(user.id))
                                }
                            )
                    }
            }
            .doOnError {
                // Restore the user that was active before the failed sign-in
                userRepository.setUserData(anonymousUser, true)
            }
    }

    // Any subscription error becomes false, so the Single never fails; true adds the newsletter
    // topic and false removes it.
    private fun changeEmailSubscription(subscribe: Boolean): Single<Boolean> {
        if (subscribe) {
            return subscriptionsUseCase.addSubscription(SubscriptionsTopics.NEWSLETTER, "com.raldeno.farfetchshop", null)
                .onErrorReturnItem(false)
        }
        return subscriptionsUseCase.removeSubscriptions(SubscriptionsTopics.NEWSLETTER, null)
            .onErrorReturnItem(false)
    }

    // retry(1L) resubscribes once after a failure, so enrollment is tried at most twice; the
    // onboarding flag is saved only when a session exists.
    private fun tryToEnrollUserOnAccess(): Completable {
        if (authenticationRepository.session != null) {
            userRepository.saveShowOnBoardingNextStartUp()
        }
        val userId = authenticationRepository.session.userId.toLong()
        return accessRepository.enrollAccessProgram(userId).retry(1L)
    }
}
