package com.raldeno.accountslice.models

/** Every subscription type the settings page can show, in display order. */
internal fun getSubscriptionTypeList(): List<SubscriptionType> = SubscriptionType.entries
