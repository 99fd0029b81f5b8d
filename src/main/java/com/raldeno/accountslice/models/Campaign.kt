package com.raldeno.accountslice.models

/** The campaign running for the user, shown as [items] on the account page. */
data class Campaign(val items: List<Item>) {
    data class Item(val title: String?, val imageUrl: String?, val link: String?)
}
