package com.raldeno.accountslice.models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * The collection, viewed, wish list and likes module of the account page: whether it is expanded,
 * whether each entry has new content ([map]), and each entry's own expanded flag.
 */
data class UserCVWL(
    val isExpand: Boolean,
    val map: Map<Type, State<Boolean>>,
    val expandMap: Map<Type, MutableState<Boolean>>,
) : AccountItemModel {
    enum class Type { COLLECTION, HISTORY, WISH_LIST, LIKES }
}
