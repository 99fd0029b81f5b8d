/*
 * Pairs an id with a value; out variance lets IdValuePair<Int, String> pass as IdValuePair<Any,
 * Any>.
 */
package com.raldeno.sdk.models.common

import java.io.Serializable

data class IdValuePair<out I, out V>(
    val id: I,
    val value: V
) : Serializable
