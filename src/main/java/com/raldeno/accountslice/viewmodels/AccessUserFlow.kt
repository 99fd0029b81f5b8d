/*
 * Exposes a user stream as a boolean stream by handing each collector, wrapped in
 * AccessUserMapCollector, to the source user flow.
 */
package com.raldeno.accountslice.viewmodels

import com.raldeno.appservice.user.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccessUserFlow(private val source: Flow<User?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(AccessUserMapCollector(collector))
    }
}
