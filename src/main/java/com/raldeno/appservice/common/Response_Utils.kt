package com.raldeno.appservice.common

import java.net.HttpURLConnection
import retrofit2.Response

/** True for a 304: the server's copy has not changed since the Last-Modified sent. */
fun Response<*>.isNotModified(): Boolean = code() == HttpURLConnection.HTTP_NOT_MODIFIED
