/*
 * Declares string lookup by resource id, plain or with extra arguments.
 */
package com.raldeno.data.provider

import com.raldeno.data.di.annotations.ResourceComponent

@ResourceComponent
interface ResourceProvider {
    fun getString(resId: Int): String
    fun getString(resId: Int, vararg args: Any): String
}
