/*
 * Runs a Completable and, if it fails, signs the user out and sends the app to a fresh start or to
 * re-authentication. The forceRestart flag carries the sign-out outcome from the error branch to
 * the success handler. When the context is MainActivity, that handler restarts through
 * StartActivity. Otherwise it opens re-authentication when biometrics are set up, or else emits on
 * ErrorHandlerHelper.reloadInfo.
 */
package com.raldeno.farfetchshop.usecases.authentication

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.auth.AuthRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.domain.usecase.SimpleUseCase
import com.raldeno.farfetchshop.errorhandler.ErrorHandlerHelper
import com.raldeno.farfetchshop.extensions.openReAuthentication
import com.raldeno.farfetchshop.features.home.MainActivity
import com.raldeno.farfetchshop.features.start.StartActivity
import com.raldeno.farfetchshop.helpers.FingerprintHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

class ForceSignOutUnauthorizedTokenUseCase(
    val context: Context,
    val authRepository: AuthRepository
) : SimpleUseCase<Completable, Unit>() {

    /**
     * Set only after a completed sign-out and cleared once it has been handled.
     */
    private var forceRestart = false

    override fun execute(query: Completable) {
        query
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext {
                // Any failure of the query triggers signOut(true, false). The flag is set only if
                // sign-out completes, and a failed sign-out is swallowed, so the chain still
                // reaches doOnSuccess.
                authRepository.signOut(true, false)
                    .doOnComplete { forceRestart = true }
                    .onErrorComplete()
            }
            .toSingleDefault(false)
            .doOnSuccess {
                // Reads and clears the flag in one step, so a later execute call cannot act on an
                // earlier sign-out.
                val restart = forceRestart
                forceRestart = false
                if (restart) {
                    if (context is MainActivity) {
                        restartApplication()
                    } else {
                        val settingsRepository: SettingsRepository = run {
                            val instance = DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java)
                                as? SettingsRepository
                            DIFactory.checkInstance(instance, SettingsRepository::class.java)
                            instance!!
                        }

                        if (FingerprintHelper.checkBiometric(settingsRepository)) {
                            context.openReAuthentication()
                        } else {
                            ErrorHandlerHelper.reloadInfo.onNext(true)
                        }
                    }
                } else {
                    // Reached when the query succeeded or the sign-out failed; it emits false
                    // where the other branch emits true.
                    ErrorHandlerHelper.reloadInfo.onNext(false)
                }
            }
            .subscribe()
    }

    private fun restartApplication() {
        val intent = Intent(context, StartActivity::class.java)
        val bundle = Bundle().apply {
            putBoolean("AUTHENTICATION_AUTO_SIGN_IN", true)
        }
        // NEW_TASK allows starting from a non-Activity context, and CLEAR_TASK drops the existing
        // back stack so StartActivity becomes the only screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtras(bundle)
        context.startActivity(intent)
    }
}
