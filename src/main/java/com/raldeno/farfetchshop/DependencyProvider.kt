/*
 * Looks up instances by class in DIFactory, eagerly or lazily, and builds the Google sign-in
 * client.
 */
package com.raldeno.farfetchshop

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.benefits.BenefitsRepository

/**
 * Resolves app dependencies through [DIFactory] for classes the factory does not build.
 */
object DependencyProvider {

    /**
     * The reified type gives the class at the call site: get<BenefitsRepository>() asks DIFactory
     * for BenefitsRepository::class.java.
     */
    inline fun <reified T : Any> get(): T = DIFactory.getInstance(T::class.java)

    /**
     * Nothing is looked up until the first read; lazy then caches that instance.
     */
    inline fun <reified T : Any> inject(): Lazy<T> = lazy { get<T>() }

    fun getBenefitsRepository(): BenefitsRepository = get()

    /**
     * Builds a new client on each call, for default sign-in plus email, on the app context.
     */
    fun provideGoogleSignInClientForAppFlavor(): GoogleSignInClient = GoogleSignIn.getClient(
        RaldenoShopApp.context,
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
    )
}
