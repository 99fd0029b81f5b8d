/*
 * Holds the process-wide repository instances, each built lazily on first access. It also provides
 * Java-callable getters and the debug-menu content environments stored in a KeyValueStore.
 */
package com.raldeno.appservice.common

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appservice.auth.AuthRepository
import com.raldeno.appservice.bag.BagRepository
import com.raldeno.appservice.content.Environment
import com.raldeno.appservice.jurisdiction.Jurisdiction
import com.raldeno.appservice.user.AccountRepository
import com.raldeno.appservice.wishlist.WishListRepository

/** Shared repositories of the app services, created on first use. */
val accountRepo: AccountRepository by lazy { AccountRepository() }
/**
 * by lazy initializes under a lock by default, so concurrent first reads get the same instance.
 */
val authRepo: AuthRepository by lazy { AuthRepository() }
val bagRepo: BagRepository by lazy { BagRepository() }
val wishListRepo: WishListRepository by lazy { WishListRepository() }
val jurisdiction: Jurisdiction by lazy { Jurisdiction() }

/**
 * The JvmName is needed because the property accountRepo already compiles to getAccountRepo();
 * Java calls this function as accountRepository(), and the other getters below are renamed the
 * same way.
 */
@JvmName("accountRepository")
fun getAccountRepo(): AccountRepository = accountRepo

@JvmName("authRepository")
fun getAuthRepo(): AuthRepository = authRepo

@JvmName("wishListRepository")
fun getWishListRepo(): WishListRepository = wishListRepo

@JvmName("currentJurisdiction")
fun getJurisdiction(): Jurisdiction = jurisdiction

/** Content environments chosen in the debug menu; null means live. */
var KeyValueStore.bwEnvironment: Environment? by KeyValueStoreDelegate()
var KeyValueStore.discoveryEnvironment: Environment? by KeyValueStoreDelegate()
