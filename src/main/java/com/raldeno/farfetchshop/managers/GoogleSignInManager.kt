/*
 * Keeps a lazily built Google sign-in client and a pending account-merge token paired with an
 * email; signOut clears that pair before signing out the client.
 */
package com.raldeno.farfetchshop.managers

import android.content.Intent
import com.raldeno.farfetchshop.DependencyProvider
import com.google.android.gms.auth.api.signin.GoogleSignInClient

/**
 * Used to manage Google sign in flow
 */
object GoogleSignInManager {

    const val ERROR_SOCIAL_USER_NEEDS_MERGE = "Merge needed, send valid Raldeno token"

    const val ERROR_SOCIAL_USER_DOES_NOT_EXIST = "This user needs to be registered first."

    private var mergeToken: String? = null

    private var mergeEmail: String? = null

    /**
     * The provider is called only on the first read of client, which getSignInIntent and signOut
     * both trigger.
     */
    private val clientLazy = lazy { DependencyProvider.provideGoogleSignInClientForAppFlavor() }

    val client: GoogleSignInClient
        get() = clientLazy.value

    fun getMergeTokenForEmail(email: String?): String? {
        // Emails are compared by value, so a null email matches only a null stored email, and in
        // that case the stored null token is returned.
        if (email != mergeEmail) {
            return null
        }
        return mergeToken
    }

    fun getSignInIntent(): Intent {
        return client.signInIntent
    }

    fun setMergingAccount(token: String?, email: String?) {
        mergeToken = token
        mergeEmail = email
    }

    fun signOut() {
        setMergingAccount(null, null)
        client.signOut()
    }
}
