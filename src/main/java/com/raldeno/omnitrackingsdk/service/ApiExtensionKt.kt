/*
 * Suspend helpers that await a deferred Retrofit response and report success or pass it on.
 */
package com.raldeno.omnitrackingsdk.service

import kotlinx.coroutines.Deferred
import retrofit2.Response

suspend fun <T> Deferred<Response<T>>.isSuccess(): Boolean = this.await().isSuccessful

suspend fun <T> Deferred<Response<T>>.result(job: (Response<T>) -> Unit) = job(this.await())
