package com.raldeno.pandakit.repos

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appservice.subscription.SubscriptionType
import com.raldeno.appservice.user.User

/** The push topics the user is subscribed to, as last tagged on the push service. */
var KeyValueStore.subscribedTopics: Set<String>? by KeyValueStoreDelegate()

/** Topics that become push tags: all of them for a signed-in user, only the general one otherwise. */
fun User?.getJpushTaggableTopics(): List<SubscriptionType> =
    if (this == null) listOf(SubscriptionType.IN_APP_GENERAL) else SubscriptionType.entries
