package com.raldeno.homeslice.viewmodels

import com.raldeno.appservice.user.User
import com.raldeno.appservice.user.UserBenefit

import kotlinx.coroutines.flow.FlowCollector

// Forwards the user's benefits downstream, skipping missing users or benefits
internal class UserBenefitMapper<T>(private val flow: FlowCollector<List<UserBenefit>>) :
    FlowCollector<User?> {
    override suspend fun emit(value: User?) {
        // A null user or null benefits emits nothing, so no empty list is sent downstream.
        value?.benefits?.let { flow.emit(it) }
    }
}
