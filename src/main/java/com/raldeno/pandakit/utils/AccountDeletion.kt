package com.raldeno.pandakit.utils

import com.raldeno.appservice.common.accountRepo

/** The web page where the signed-in user deletes the account; null for a guest, who has none. */
fun getAccountDeletionUrl(): String? = accountRepo.user?.let { mWebUrl + "account/delete-account" }
