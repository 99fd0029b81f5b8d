package com.raldeno.accountslice.models

/** A floating entrance over the account page's list, leading to [link]. */
data class FloatingWindow(val imageUrl: String?, val link: String?)
