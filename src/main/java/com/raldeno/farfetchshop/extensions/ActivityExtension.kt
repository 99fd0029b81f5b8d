/*
 * Provides activity and context helpers that end or renew a session. Both sign-out helpers fetch
 * AuthRepository from the DI factory, check it, and pass a repository call to a use case bound to
 * the activity. openReAuthentication reads a biometric setting from SettingsRepository and
 * launches AuthenticationActivity with auto sign-in turned on.
 */
package com.raldeno.farfetchshop.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.auth.AuthRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.farfetchshop.core.AuthenticationActivity
import com.raldeno.farfetchshop.usecases.authentication.ForceSignOutUnauthorizedTokenUseCase
import com.raldeno.farfetchshop.usecases.authentication.ForceSignOutUseCase

fun Activity.handleForceSignOut() {
    val instanceOf = DIFactory.factoryStrategy.getInstanceOf(AuthRepository::class.java)
    val repository = instanceOf as? AuthRepository
    DIFactory.checkInstance(repository, AuthRepository::class.java)
    // The non-null assertion relies on checkInstance handling a null or mistyped instance. If
    // checkInstance returns without throwing, this line throws NullPointerException instead.
    val authRepository = repository!!
    val forceSignOutUseCase = ForceSignOutUseCase(this)

    forceSignOutUseCase.execute(authRepository.signOut(true, false))
}

fun Activity.handleForceSignOutUnauthorizedToken() {
    val instanceOf = DIFactory.factoryStrategy.getInstanceOf(AuthRepository::class.java)
    val repository = instanceOf as? AuthRepository
    DIFactory.checkInstance(repository, AuthRepository::class.java)
    val authRepository = repository!!
    val forceSignOutUseCase = ForceSignOutUnauthorizedTokenUseCase(this, authRepository)

    // ignoreElement reduces the getUserInfo result to completion or error, so only whether the
    // call succeeded reaches the use case, which also gets the repository itself.
    forceSignOutUseCase.execute(authRepository.getUserInfo().ignoreElement())
}

fun Context.openReAuthentication() {
    val intent = Intent(this, AuthenticationActivity::class.java)
    val bundle = Bundle()

    bundle.putInt("authenticationType", 0)
    val instanceOf = DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java)
    val repository = instanceOf as? SettingsRepository
    DIFactory.checkInstance(repository, SettingsRepository::class.java)
    val settingsRepository = repository!!

    // The mode is 1 when biometric login is always enabled and 10 otherwise. For example,
    // alwaysEnableBiometricLogin = false stores 10 under AUTHENTICATION_MODE.
    val mode = if (settingsRepository.alwaysEnableBiometricLogin) 1 else 10

    bundle.putInt("AUTHENTICATION_MODE", mode)
    bundle.putBoolean("AUTHENTICATION_AUTO_SIGN_IN", true)
    intent.putExtras(bundle)
    startActivity(intent)
}
