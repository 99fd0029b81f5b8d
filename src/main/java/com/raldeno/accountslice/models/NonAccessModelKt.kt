/*
 * Defines the resId that NonAccessFooterModel passes in place of a layout resource.
 */
@file:JvmName("NonAccessModelKt")

package com.raldeno.accountslice.models

const val NON_ACCESS_FOOT = Int.MAX_VALUE
