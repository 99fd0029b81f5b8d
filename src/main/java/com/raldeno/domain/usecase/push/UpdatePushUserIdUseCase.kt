/*
 * Sends the current user's identity to two push managers, or clears it on logout. invoke reads the
 * user from UserRepository at call time, then passes the e-mail to one manager and the id to the
 * other. execute wraps a login update in an RxJava Completable, so it runs only when subscribed.
 */
package com.raldeno.domain.usecase.push

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.push.managers.EvdeNorResponsysManager
import com.raldeno.push.managers.MoEngageManager
import io.reactivex.rxjava3.core.Completable

/**
 * Tells both push providers who the current user is: the e-mail to EvdeNor and the user id to
 * MoEngage. A logout clears them.
 */
@UseCaseComponent
class UpdatePushUserIdUseCase(
    private val userRepository: UserRepository = DIFactory.getInstance(UserRepository::class.java),
    private val evdeNorResponsysManager: EvdeNorResponsysManager =
        DIFactory.getInstance(EvdeNorResponsysManager::class.java),
    private val moEngageManager: MoEngageManager = DIFactory.getInstance(MoEngageManager::class.java),
) {
    enum class UpdateType { LOGIN, LOGOUT }

    operator fun invoke(type: UpdateType = UpdateType.LOGIN) {
        if (type == UpdateType.LOGOUT) {
            evdeNorResponsysManager.registerPushUserId(null)
            moEngageManager.logout()
        } else {
            val user = userRepository.user
            evdeNorResponsysManager.registerPushUserId(user?.email)
            // An id of -1 is sent as null, as is a missing user.
            moEngageManager.registerPushUserId(user?.id?.takeIf { it != -1L }?.toString())
        }
    }

    fun execute(): Completable = Completable.fromAction { invoke() }
}
