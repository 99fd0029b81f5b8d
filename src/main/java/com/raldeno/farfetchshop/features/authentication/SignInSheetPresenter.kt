/*
 * Tells the sign-in bottom sheet whether a user is currently signed in.
 */
package com.raldeno.farfetchshop.features.authentication

import com.raldeno.auth.FFAuthentication
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class SignInSheetPresenter : BaseDataSource<FFBaseCallback, BaseTrackingDispatcher<*>>() {

    /**
     * A missing FFAuthentication instance counts as signed out.
     */
    fun isUserLoggedIn(): Boolean = FFAuthentication.getInstance()?.isSignIn() ?: false

}
