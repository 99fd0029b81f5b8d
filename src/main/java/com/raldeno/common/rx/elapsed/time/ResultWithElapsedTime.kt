/*
 * Pairs a result with the milliseconds taken to produce it.
 */
package com.raldeno.common.rx.elapsed.time

data class ResultWithElapsedTime<out T : Any>(val result: T, val elapsedTime: Long)
