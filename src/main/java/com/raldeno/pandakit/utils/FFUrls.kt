/*
 * Fixed web addresses. The commission address is the social partner address with a path appended.
 */
package com.raldeno.pandakit.utils

import android.net.Uri

val mWebUrl = "https://mweb.store.example/"

val socialPartnerUrl: Uri = Uri.parse("https://social-partner.store.example")

val socialPartnerCommissionUrl: Uri = Uri.parse("$socialPartnerUrl/commission")

val webStoreUrl = "https://westore.store.example/"
