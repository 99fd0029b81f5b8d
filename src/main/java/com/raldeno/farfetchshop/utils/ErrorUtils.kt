package com.raldeno.farfetchshop.utils

import android.content.Context
import com.raldeno.farfetchshop.tracker.FFTracking
import com.raldeno.utils.BuildUtils

object ErrorUtils {

    @JvmStatic
    fun ignoreExceptions(function: () -> Unit) {
        // Only Exception is caught, so Errors still propagate.
        try {
            function()
        } catch (e: Exception) {
            throwNonFatal(e)
        }
    }

    @JvmStatic
    fun throwNonFatal(throwable: Throwable) {
        // Debug builds rethrow so failures surface. Release builds report the error and carry on.
        if (BuildUtils.isDebugBuild) {
            throw throwable
        } else {
            FFTracking.delegateException(throwable)
        }
    }

    @JvmStatic
    fun authenticateApplication(
        context: Context
    ) {
        // applicationAuthenticationAction runs unguarded to build the lambda. Only the returned
        // function runs inside the catch.
        ignoreExceptions(applicationAuthenticationAction(context))
    }
}
