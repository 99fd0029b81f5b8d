package com.raldeno.appservice.common

import retrofit2.HttpException
import retrofit2.Response

/** The body of a successful response; an error response throws its [HttpException]. */
val <T> Response<T>.parse: T?
    get() = if (isSuccessful) body() else throw HttpException(this)
