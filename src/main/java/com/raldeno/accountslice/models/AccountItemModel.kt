package com.raldeno.accountslice.models

/** A module of the account page grid. */
interface AccountItemModel

/** The grid key of [model]'s module; callers set the part of the module it stands for. */
fun getItemKey(model: AccountItemModel) = ContentItemKey(model::class.java.simpleName)
