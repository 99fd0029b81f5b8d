/*
 * Sits between a user flow and a boolean collector, emitting the isAccessUser result for every
 * user value, null included.
 */
package com.raldeno.accountslice.viewmodels

import com.raldeno.appservice.user.User
import com.raldeno.pandakit.utils.isAccessUser
import kotlinx.coroutines.flow.FlowCollector

class AccessUserMapCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<User?> {
    override suspend fun emit(value: User?) {
        collector.emit(value.isAccessUser())
    }
}
