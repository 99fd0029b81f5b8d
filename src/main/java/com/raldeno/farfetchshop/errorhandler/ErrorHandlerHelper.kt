/*
 * Holds process-wide error state in a singleton: a sign-out flag, a subject for reload signals and
 * an OkHttp interceptor that clears the flag on any successful response.
 */
package com.raldeno.farfetchshop.errorhandler

import io.reactivex.rxjava3.subjects.PublishSubject
import okhttp3.Interceptor

object ErrorHandlerHelper {

    @JvmStatic
    var isForceSignOut: Boolean = false

    @JvmStatic
    var reloadInfo: PublishSubject<Boolean> = PublishSubject.create()
    const val blockedEndoint: String = "userinfo"

    @JvmStatic
    val errorHandlerInterceptor: Interceptor = Interceptor { chain: Interceptor.Chain ->
        val response = chain.proceed(chain.request())
        // Only a successful response clears the flag; a failed response leaves it as it was and is
        // returned unchanged.
        if (response.isSuccessful) {
            isForceSignOut = false
        }
        return@Interceptor response
    }

    @JvmStatic
    fun isUnauthorizedErrorCode(errorCode: Int): Boolean {
        return errorCode == 407
    }

    @JvmStatic
    fun isUnauthorizedTokenErrorCode(errorCode: Int): Boolean {
        return errorCode == 401
    }
}
