package com.raldeno.accountslice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The count of unread in-app messages badged on the me tab and the account page's bar. */
class MeTabBadgeManager {
    private val count = MutableLiveData(0)

    val unreadCount: LiveData<Int> = count

    val badgeCount: LiveData<Int> = count

    fun update(unread: Int) {
        count.postValue(unread.coerceAtLeast(0))
    }
}

val meTabBadgeManager = MeTabBadgeManager()
